JDK := $(dir $(realpath $(shell which javac)))..
RUN = java -Djava.library.path=build -cp build netscape.plugin.Plugin nsevp OnStatus Status

all: build/nsevp.class build/libnsevp.so

build/nsevp.class: src/main/java/nsevp.java stubs/netscape/plugin/Plugin.java
	javac -Xlint:-removal -d build $^

build/libnsevp.so: stubs/nsevp.c
	mkdir -p build
	gcc -shared -fPIC -I$(JDK)/include -I$(JDK)/include/linux -o $@ $<

run: all
	$(RUN)

test: all
	@passed=0; failed=0; for in in test/*.in; do \
		if $(RUN) < $$in 2>/dev/null | diff $${in%.in}.out -; then passed=$$((passed + 1)); \
		else failed=$$((failed + 1)); echo "FAILED: $$in"; fi; \
	done; echo "$$passed passed, $$failed failed"; [ $$failed = 0 ]

.PHONY: all run test

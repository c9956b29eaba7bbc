/* Stand-in for Netscape Navigator and its class netscape.plugin.Plugin.  main plays the browser:
** it loads the peer in a page with the functions named, then runs each input line as a call. */
package netscape.plugin;

import java.lang.reflect.*;
import java.util.*;
import netscape.javascript.*;

/**
 * Input lines name a public peer method; int parameters are parsed from the words, the rest are
 * passed as text, and any result or exception is printed.
 */
public class Plugin {

    private JSObject m_window;

    public void init() { }

    public JSObject getWindow() { return m_window; }

    public static void main(String[] args) throws Exception {
        System.loadLibrary(args[0]);
        Constructor<?> constructor = Class.forName(args[0]).getDeclaredConstructor();
        constructor.setAccessible(true);
        Plugin peer = (Plugin) constructor.newInstance();
        List<String> functions = Arrays.asList(args).subList(1, args.length);
        peer.m_window = new JSObject() {
            // Unlike a browser, this runs no JavaScript and returns null, only printing the call.
            public Object call(String fn, Object... values) {
                if (!functions.contains(fn))
                    throw new JSException("no function " + fn);
                StringJoiner line = new StringJoiner(", ", fn + "(", ")");
                for (Object value : values)
                    line.add(String.valueOf(value));
                System.out.println(line);
                return null;
            }
            public Object eval(String s) { return null; }
            public Object getMember(String name) { return null; }
            public void setMember(String name, Object value) { }
            public void removeMember(String name) { }
            public Object getSlot(int index) { return null; }
            public void setSlot(int index, Object value) { }
        };
        peer.init();

        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().split(" ", 2);
            try {
                Method method = Arrays.stream(peer.getClass().getMethods())
                    .filter(m -> m.getName().equals(words[0])).findAny()
                    .orElseThrow(() -> new NoSuchMethodException(words[0]));
                Class<?>[] types = method.getParameterTypes();
                String[] texts = words.length == 1 ? new String[0] : words[1].split(" ", types.length);
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++)
                    values[i] = types[i] == int.class ? (Object) Integer.parseInt(texts[i]) : texts[i];
                method.setAccessible(true);
                Object result = method.invoke(peer, values);
                if (method.getReturnType() != void.class)
                    System.out.println(result);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}

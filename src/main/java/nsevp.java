import netscape.javascript.JSObject;
import netscape.plugin.Plugin;

class nsevp extends Plugin {

    /*
    ** Used to get the JavaScript functions to call from Java
     */
    private JSObject m_window;

    /*
    ** Name of callback function.  Should be set by an external JavaScript
    ** function using the SetCallback() method.
    */
    private String m_fnstatus;

    /*
    ** This is the callback function that we expect the native code to call
    ** when it has status updates.
     */
    private void OnStatus(int eapi, int reason, String message) {

        /*
        ** If we haven't yet set the m_window yet, get it from the NETSCAPE
        ** runtime.
         */
        if(m_window == null) {
            try {
                // The window is fetched lazily and cached; a failed fetch leaves it null so the
                // next status update tries again.
                m_window = getWindow();
            } catch(Exception e) {
                e.printStackTrace();
            }

            /*
            ** If we still can't get the window, abort.  Hopefully, we can get
            ** it next time.
             */
            if(m_window == null) {
                // A status update that arrives before the window is available is dropped, not
                // queued.
                return;
            }
        }

        /*
        ** Create the object array to hold the eapi, reason and message
         */
        Object [] objs = new Object[3];
        objs[0] = new Integer(eapi);
        objs[1] = new Integer(reason);
        // The JavaScript function receives three arguments in this order: eapi, reason, message.
        objs[2] = new String(message);

        /*
        ** Call the JavaScript method
         */
        try {
            // The name is looked up on the page's window at call time, so a SetCallback made after
            // init takes effect on the next status update; if no such function exists the failure
            // is only printed.
            m_window.call(m_fnstatus, objs);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /*
    ** Each of the native software APIs
        Login
        Send
        SetProperty
        Logout
        ModifyUserAttribute
        GetProperty
        DeleteProperty
        StartRecording
        StopRecording
     */
    public native void      Login                     ();
    public native void      Send                      (int code, String data);
    public native void      SetProperty               (String name, String value);
    public native void      Logout                    ();
    public native int       ModifyUserAttribute       (int user, int attribute, int value);
    public native String    GetProperty               (String name);
    public native void      DeleteProperty            (String name);
    public native void      StartRecording            ();
    public native void      StopRecording             ();

    /*
    ** Default name of the JavaScript status callback.
     */
    public void             init                      () {
                                                        // Until init runs or SetCallback is called,
                                                        // m_fnstatus is null.
                                                        m_fnstatus = "OnStatus";
                                                    }

    public void             SetCallback               (String fn) {
                                                        // Any later call replaces the name set by init.
                                                        m_fnstatus = fn;
                                                    }
};

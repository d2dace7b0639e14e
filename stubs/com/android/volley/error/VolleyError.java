// Stand-in for the VolleyError of a Volley fork (package com.android.volley.error), which no
// registry serves. It hands on to the real Volley's com.android.volley.VolleyError.
package com.android.volley.error;

public class VolleyError extends com.android.volley.VolleyError {

    /**
     * Wraps an error from the real Volley: its network response is kept and it becomes the cause.
     */
    public VolleyError(com.android.volley.VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }
}

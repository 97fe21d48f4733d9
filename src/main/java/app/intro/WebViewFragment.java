/*
 * Subclass of q1.a_2 whose K and M overrides return without doing anything for any index; the
 * private hooks also have empty bodies.
 */
package app.intro;

import org.json.JSONObject;

public final class WebViewFragment extends q1.a_2 {
    /**
     * Switched on by K and M, but every branch returns at once.
     */
    public final int index;

    @Override // q1.a_2
    public final void K() {
        switch (this.index) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // q1.a_2
    public final void M(JSONObject jSONObject) {
        switch (this.index) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void onPauseHook() {
    }

    private final void onResumeHook() {
    }

    private final void onEventData(JSONObject jSONObject) {
    }

    private final void onEventPayload(JSONObject jSONObject) {
    }

    public WebViewFragment(int i) {
        this.index = i;
    }
}

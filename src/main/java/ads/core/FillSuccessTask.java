/*
 * Runnable that, when run, reports a successful fill of the stored unit's id to the stored
 * listener.
 */
package ads.core;

import d.j.b.ads.AdAdapter;

public class FillSuccessTask implements Runnable {

    public final AdAdapter.AdLoadListener listener;
    public final AdUnit unit;

    public FillSuccessTask(AdGroup adGroup, AdAdapter.AdLoadListener listener, AdUnit unit) {
        this.listener = listener;
        this.unit = unit;
    }

    @Override
    public void run() {
        listener.onSuccess(unit.unitId);
    }
}

/*
 * Plain holder for one push message: its list index, a type, and the title and content string
 * resource ids.
 */
package app.notify;

public class PushItem {
    public int index;
    public int contentRes;
    public int titleRes;
    public int type;


    public PushItem() {
    }

    public PushItem(int index, int type, int titleRes, int contentRes) {
        this.index = index;
        this.type = type;
        this.titleRes = titleRes;
        this.contentRes = contentRes;
    }
}

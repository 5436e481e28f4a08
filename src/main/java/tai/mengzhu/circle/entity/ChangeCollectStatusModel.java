/*
 * Event object that carries a collect-state change (an id and whether it is now collected). It is
 * posted on EventBus's default bus, so every subscriber registered for this type receives it.
 */
package tai.mengzhu.circle.entity;

import org.greenrobot.eventbus.EventBus;

public final class ChangeCollectStatusModel {

    // 标识改变的收藏id
    private long id;
    private boolean hasClt;

    public final boolean getHasClt() {
        return this.hasClt;
    }

    public final long getId() {
        return this.id;
    }

    public final void setHasClt(boolean value) {
        this.hasClt = value;
    }

    public final void setId(long value) {
        this.id = value;
    }

    /**
     * Posts an event with id 0 and hasClt false. It is meant for subscribers that only need to
     * know that something changed.
     */
    public static void sendChangeCltEvent() {
        ChangeCollectStatusModel eventBusModel = new ChangeCollectStatusModel();
        EventBus.getDefault().post(eventBusModel);
    }

    public static void sendChangeCltEvent(long id, boolean isHasClt) {
        ChangeCollectStatusModel eventBusModel = new ChangeCollectStatusModel();
        eventBusModel.setHasClt(isHasClt);
        eventBusModel.setId(id);
        EventBus.getDefault().post(eventBusModel);
    }
}

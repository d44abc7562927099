/*
 * Tracks one press-and-drag gesture in static state shared by the whole program. begin registers a
 * listener and a copy of the touched item. update, polled once a frame, turns a touch release into
 * onTap or onDragEnd and movement into onDragStart and dragTo calls. begin is ignored while a
 * listener is set, so only one gesture runs at a time.
 */
package com.galtevik.idleninjaprime.atlas;

public class DragController {

    public interface Draggable {
        void dragTo(float x, float y);
        boolean isLocked();

        void cancelDrag();

        Draggable copy();

        void release();
    }

    public interface DragListener {
        void onTap(Draggable item);
        void onDragStart(Draggable item);
        void onDragEnd(Draggable item);
    }

    public enum DragState {none, holding, dragging}

    public static DragState dragState;
    /**
     * Grows by 1/60 on each update call, which assumes 60 calls per second; it is reset by begin.
     */
    public static float holdTime;

    public static DragListener listener = null;

    public static Draggable draggedItem;
    public static Draggable dragTarget;

    /**
     * Clears the state and the listener but leaves draggedItem and dragTarget set.
     */
    public static void reset() {

        dragState = DragState.none;
        listener = null;

    }

    public static void begin(DragListener l, Draggable d) {

        if (listener == null) {

            listener = l;
            dragTarget = d;
            // The copy is what moves and what callbacks receive; the original is kept only to ask
            // isLocked.
            draggedItem = d.copy();
            dragState = DragState.holding;
            holdTime = 0.0f;


        }
    }


    public static void update() {

        if (listener != null) {

            holdTime += 1f / 60f;

            // A release is handled before a drag in the same frame, so a gesture ends even if the
            // touch also moved.
            if (com.galtevik.idleninjaprime.engine.ScreenTouch.released) {
                if (listener != null) {
                    if (dragState == DragState.holding) {

                        listener.onTap(draggedItem);

                    } else

                    if (dragState == DragState.dragging) {

                        listener.onDragEnd(draggedItem);
                    }
                    dragState = DragState.none;
                    listener = null;

                    // The copy is released only after the listener has been notified, so callbacks
                    // still see a live item.
                    draggedItem.release();
                    draggedItem = null;
                }
            }

            else if (com.galtevik.idleninjaprime.engine.ScreenTouch.dragged) {

                if (dragState == DragState.holding) {


                    // A locked target stays in holding, so a later release reports a tap instead
                    // of a drag end.
                    if(!dragTarget.isLocked()) {
                        dragState = DragState.dragging;
                        draggedItem.dragTo(com.galtevik.idleninjaprime.engine.ScreenTouch.anchorMinX, com.galtevik.idleninjaprime.engine.ScreenTouch.anchorMinY);
                        listener.onDragStart(draggedItem);
                    }
                } else

                if (dragState == DragState.dragging) {
                    draggedItem.dragTo(com.galtevik.idleninjaprime.engine.ScreenTouch.anchorMinX, com.galtevik.idleninjaprime.engine.ScreenTouch.anchorMinY);
                }
            }
        }
    }

    /**
     * Acts only while dragging and leaves dragState as it is, so the next release still calls
     * onDragEnd.
     */
    public static void cancelDrag() {

        if(dragState==DragState.dragging) {
            draggedItem.cancelDrag();
        }
    }
}

/*
 * Plain holder for one event's action, element, page and action type, each written and read
 * through its own accessor.
 */
package com.fentador.shoppingguide.util.track.event.report;

public class EventParams {
    private String action;
    private String element;
    private String page;
    private String actionType;
    /**
     * getExtra always returns this empty string, because the class never assigns the field again.
     */
    private String extra = "";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getExtra() {
        return extra;
    }
}

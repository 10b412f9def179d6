/*
 * Holds four invite-related text values as plain strings. The getters return exactly what was set,
 * with no formatting or checks, and any value never set is null.
 */
package com.melvedor.model;

public class InviteLinkBean {
    private String invitenormalrules;
    private String invitenormaldesc;
    private String inviterelativedesc;
    private String invite_show;

    public String getInvitenormalrules() {
        return invitenormalrules;
    }

    public void setInvitenormalrules(String invitenormalrules) {
        this.invitenormalrules = invitenormalrules;
    }

    public String getInvitenormaldesc() {
        return invitenormaldesc;
    }

    public void setInvitenormaldesc(String invitenormaldesc) {
        this.invitenormaldesc = invitenormaldesc;
    }

    public String getInviterelativedesc() {
        return inviterelativedesc;
    }

    public void setInviterelativedesc(String inviterelativedesc) {
        this.inviterelativedesc = inviterelativedesc;
    }

    public String getInvite_show() {
        return invite_show;
    }

    public void setInvite_show(String invite_show) {
        this.invite_show = invite_show;
    }
}

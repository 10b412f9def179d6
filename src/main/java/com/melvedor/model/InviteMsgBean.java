/*
 * Holds four invite message strings, and each getter returns exactly what was set, or null if it
 * was never set. The accessors are declared in the reverse of the field order, which has no effect
 * on behaviour.
 */
package com.melvedor.model;

public class InviteMsgBean {
    private String invite_msg_content;
    private String apprentice_comment;
    private String parent_comment;
    /**
     * Stored as a plain String; nothing here parses or checks it as a URL.
     */
    private String invite_url;

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getParent_comment() {
        return parent_comment;
    }

    public void setParent_comment(String parent_comment) {
        this.parent_comment = parent_comment;
    }

    public String getApprentice_comment() {
        return apprentice_comment;
    }

    public void setApprentice_comment(String apprentice_comment) {
        this.apprentice_comment = apprentice_comment;
    }

    public String getInvite_msg_content() {
        return invite_msg_content;
    }

    public void setInvite_msg_content(String invite_msg_content) {
        this.invite_msg_content = invite_msg_content;
    }
}

// Stand-in for the Qiyu customer-service SDK (not served by any registry): what the user may do with a chat session.
package com.qiyukf.unicorn.api.lifecycle;

public class SessionLifeCycleOptions {
    private boolean canCloseSession, canQuitQueue;
    private String quitQueuePrompt;

    public SessionLifeCycleOptions setCanCloseSession(boolean value) {
        canCloseSession = value;
        return this;
    }

    public SessionLifeCycleOptions setCanQuitQueue(boolean value) {
        canQuitQueue = value;
        return this;
    }

    public SessionLifeCycleOptions setQuitQueuePrompt(String prompt) {
        quitQueuePrompt = prompt;
        return this;
    }
}

// Stand-in for JPush's tag/alias operation result: the push service can't be had here, and no
// registry here serves the JPush Android SDK.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private final int sequence, errorCode;
    private final String alias;
    private final Set<String> tags;

    public JPushMessage(int sequence, String alias, Set<String> tags, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

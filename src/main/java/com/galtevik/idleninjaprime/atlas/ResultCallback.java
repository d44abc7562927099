/*
 * Callback base with empty onDone and onIntResult defaults; onLongResult only logs its value.
 * Subclasses override what they use.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.billing.Logger;

public abstract class ResultCallback {

    public void onDone() {

    }

    public void onLongResult(long value) {

        Logger.log("  callback result is: " + value);
    };

    public void onIntResult(int value) {

    };
}

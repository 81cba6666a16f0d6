/* Stand-in for the AVOS (LeanCloud) SaveCallback. */
package com.avos.avoscloud;

public abstract class SaveCallback {

    public abstract void done(AVException e);
}

/*
 * Handles the result of saving the current AVOSCloud installation record: when the save succeeds
 * it reads that installation's ID, and when it fails (non-null exception) nothing is done.
 */
package com.ralbemex.tool;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;

class InstallationSaveCallback extends SaveCallback {
    final Ralbemex app;

    InstallationSaveCallback(Ralbemex app) {
        this.app = app;
    }

    @Override
    public void done(AVException e) {
        if(e==null){
            AVInstallation installation = AVInstallation.getCurrentInstallation();
            // 数据存储成功，可以在这里写自己的代码
            String ins_id;
            ins_id=installation.getInstallationId();
        }
    }
}

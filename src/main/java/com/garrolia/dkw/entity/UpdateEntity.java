/*
 * Serializable version-update record whose flags, version number and codes are all Strings.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class UpdateEntity implements Serializable {
    /**
     * Held as text, so it is compared against "1" rather than the int 1.
     */
    public String forcedUpdate;// 是否强制更新 0:否 1:是
    public String versionNumber;// 版本号
    public String md5; // 增量更新参数
    public String downloadUrl;// 新版本下载地址
    public String changeDesc;// 更新说明
    public String changeLog;
    public String state;
    public String code;

    @Override
    public String toString() {
        // Builds a debug string from seven of the eight fields; md5 is not printed.
        return "UpdateEntity{" +
                ", forcedUpdate='" + forcedUpdate + '\'' +
                ", versionNumber='" + versionNumber + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", changeDesc='" + changeDesc + '\'' +
                ", changeLog='" + changeLog + '\'' +
                ", state='" + state + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}

/*
 * Event carrying an int status set at construction; REFRESH, with value 0, is the one constant
 * defined.
 */
package com.garrolia.dkw.entity.product.detail;

/**评论反馈，刷新事件
 */

public class RefreshEvent {
    public static final int REFRESH = 0x000;
    private int status;
    public RefreshEvent(int status){
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

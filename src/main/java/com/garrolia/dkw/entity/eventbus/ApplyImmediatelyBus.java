/*
 * Field-less Serializable event class whose only member is an empty public constructor.
 */
package com.garrolia.dkw.entity.eventbus;

import java.io.Serializable;

/**
 * <p>立即申请发送eventbus实体</p>
 */

public class ApplyImmediatelyBus implements Serializable {
    public ApplyImmediatelyBus(){

    }
}

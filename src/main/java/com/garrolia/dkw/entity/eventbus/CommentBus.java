/*
 * Field-less Serializable event class with just an empty public constructor.
 */
package com.garrolia.dkw.entity.eventbus;

import java.io.Serializable;

public class CommentBus implements Serializable {
    public CommentBus(){
    }
}

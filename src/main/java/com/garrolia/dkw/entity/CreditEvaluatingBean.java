/*
 * Evaluation item with a name, a string state and an int image value.
 */
package com.garrolia.dkw.entity;

public class CreditEvaluatingBean {

    public String evaluatingName;
    public String state;
    public int img;
}

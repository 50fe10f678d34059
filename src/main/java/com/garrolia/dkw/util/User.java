package com.garrolia.dkw.util;

/**
 * The signed-in user as the Kotlin screens read it.
 */
public class User {
    private final String userId;

    private User(String userId) {
        this.userId = userId;
    }

    public static User currentUser() {
        return new User(UserManager.getInstance().getUserId());
    }

    public String getUserId() {
        return userId;
    }
}

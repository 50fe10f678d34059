package com.garrolia.dkw.activity.bbs;

/**
 * "My posts": the community profile page in its own-user mode (the default when no "user" extra is
 * given), which lists the signed-in user's posts under the profile header.
 */
public class MyBbsActivity extends OtherUserActivity {
}

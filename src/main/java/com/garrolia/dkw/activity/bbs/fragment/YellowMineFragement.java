package com.garrolia.dkw.activity.bbs.fragment;

/**
 * Mine tab of the yellow review skin: the review skins' profile page.
 */
public class YellowMineFragement extends BlueMineFragement {
}

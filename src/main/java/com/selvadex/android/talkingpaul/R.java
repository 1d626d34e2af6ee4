package com.selvadex.android.talkingpaul;

public final class R {
}

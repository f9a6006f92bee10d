package com.mediatek.magt;

parcelable GameConfig;

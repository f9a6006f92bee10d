package com.mediatek.magt;

parcelable SystemIndex;

package com.mediatek.magt;

parcelable ThreadLoad;

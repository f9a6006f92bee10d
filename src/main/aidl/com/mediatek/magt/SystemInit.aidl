package com.mediatek.magt;

parcelable SystemInit;

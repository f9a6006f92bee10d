package com.mediatek.magt;

parcelable PerfReport;

// Stand-in for the ads library's ad provider type; the ad networks behind it can't be had here.
package com.telriro.ads

interface AdsProvider

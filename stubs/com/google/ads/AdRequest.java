// Stand-in for the AdMob ad request (an ad service, not rebuilt here): it requests nothing.
package com.google.ads;

public class AdRequest {
}

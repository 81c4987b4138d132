// Stand-in for the ad SDK's AdView, which no registry reachable here serves. The ad service is not
// rebuilt: DemoActivity only declares a field of this type, so the class is empty.
package com.google.android.gms.ads;

public class AdView {
}

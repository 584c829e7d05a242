// Stand-in for the ad-mediation SDK object, which the host app ships at run time.
package com.aappll.sdk;

public class aappllSdk {
}

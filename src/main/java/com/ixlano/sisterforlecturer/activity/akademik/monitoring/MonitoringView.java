/*
 * Declares an empty class with no fields or methods.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

public class MonitoringView {
}

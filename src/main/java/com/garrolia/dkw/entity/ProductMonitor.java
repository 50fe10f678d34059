/*
 * Serializable wrapper around a package-private map from string keys to ProductRegisterMonitor
 * entries.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.Map;

public class ProductMonitor implements Serializable {
    Map<String, ProductRegisterMonitor> sProductRegisterMonitorConfig;
}

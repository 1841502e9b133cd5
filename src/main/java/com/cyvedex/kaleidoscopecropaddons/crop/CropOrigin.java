/*
 * Labels where a crop definition came from: API, JSON, discovery or custom.
 */
package com.cyvedex.kaleidoscopecropaddons.crop;

public enum CropOrigin {
    API,
    JSON,
    DISCOVERY,
    CUSTOM
}

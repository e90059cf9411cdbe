// Stand-in for the GPU filter renderer's filter types (the renderer is not rebuilt).
package com.seu.magicfilter.utils;

public enum MagicFilterType {
    NONE, SEPIA, GRAY, WARM, COOL
}

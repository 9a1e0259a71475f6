/*
 * Three horizontal placements: left, centre or right.
 */
package com.fenletro.japanese.feature.home

enum class PathXPosition { LEFT, CENTER, RIGHT }

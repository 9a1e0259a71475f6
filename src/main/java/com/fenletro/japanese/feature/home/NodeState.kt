/*
 * Three possible states of a lesson node on the path.
 */
package com.fenletro.japanese.feature.home

enum class NodeState { COMPLETED, ACTIVE, LOCKED }

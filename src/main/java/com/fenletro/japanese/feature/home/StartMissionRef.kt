/*
 * Passes a mission string on to the view model's startMission.
 */
package com.fenletro.japanese.feature.home

internal class StartMissionRef(private val receiver: AiTutorViewModel) : (String) -> Unit {
  override fun invoke(mission: String) {
    receiver.startMission(mission)
  }
}

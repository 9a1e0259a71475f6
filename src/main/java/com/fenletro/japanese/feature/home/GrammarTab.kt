package com.fenletro.japanese.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.database.JapaneseSeedData
import com.fenletro.japanese.core.database.LessonCatalog
import com.fenletro.japanese.core.database.entity.LessonEntity
import com.fenletro.japanese.core.domain.model.GrammarPoint
import com.fenletro.japanese.core.domain.model.LessonStep

/** Catalogue lessons with grammar steps (a grammar point, particle quiz or conjugation drill), in seed order. */
internal val grammarLessons: List<LessonEntity> by lazy {
    JapaneseSeedData.lessons.filter { l ->
        l.id in LessonCatalog.allIds && LessonCatalog.stepsFor(l.id).any {
            it is LessonStep.GrammarExplanationStep || it is LessonStep.ParticleQuizStep || it is LessonStep.ConjugationDrillStep
        }
    }
}

/** The grammar points those lessons explain, each once. */
internal val grammarPoints: List<GrammarPoint> by lazy {
    grammarLessons.flatMap { LessonCatalog.stepsFor(it.id) }
        .filterIsInstance<LessonStep.GrammarExplanationStep>().map { it.grammarPoint }.distinctBy { it.id }
}

/** Grammar tab of home: the catalogue's grammar points, then its grammar lessons; a lesson opens through [onOpenLesson]. */
@Composable
fun GrammarTabContent(onOpenLesson: (String) -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Grammar points", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        grammarPoints.forEach { p ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    Text(p.title, fontWeight = FontWeight.SemiBold)
                    Text(p.structure, style = MaterialTheme.typography.bodyMedium)
                    Text(p.meaning, style = MaterialTheme.typography.bodySmall)
                    p.examples.firstOrNull()?.let { Text("${it.japanese} — ${it.english}", style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
        Text("Grammar lessons", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        grammarLessons.forEach { l ->
            Card(Modifier.fillMaxWidth().clickable { onOpenLesson(l.id) }) {
                Column(Modifier.padding(12.dp)) {
                    Text(l.title, fontWeight = FontWeight.SemiBold)
                    Text(l.description, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

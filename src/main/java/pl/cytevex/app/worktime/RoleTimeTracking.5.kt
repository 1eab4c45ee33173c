package pl.cytevex.app.worktime

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.BusinessCenter
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ProjectSelectionMenu(
    projects: List<WorkProjectOption>,
    selectedProjectId: String?,
    enabled: Boolean,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "PROJEKT",
    emptyMessage: String = "Brak dostępnych",
    loading: Boolean = false,
    errorMessage: String? = null,
    openWhenEmpty: Boolean = false,
    expandedValueLayout: Boolean = false,
    compact: Boolean = false,
    readable: Boolean = false,
    subdued: Boolean = false,
    managerAppearance: Boolean = false,
) {
    var expanded by remember { mutableStateOf(false) }
    // Null when selectedProjectId is null or matches no project; the border and icon then switch
    // to the amber warning colours unless managerAppearance or subdued takes precedence.
    val selectedProject = projects.find { it.id == selectedProjectId }

    // The Box anchors the DropdownMenu to the button's top-left.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The button stays enabled when an error is set, even with no projects, so the menu can
        // show the error. It is disabled while loading, or when the list is empty and
        // openWhenEmpty is false. A readable layout gets only a minimum height so two-line names
        // can grow it; other layouts use a fixed 46, 56 or 52 dp.
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier
                .fillMaxWidth()
                .then(if (readable) Modifier.heightIn(min = 48.dp) else Modifier.height(if (compact) 46.dp else if (expandedValueLayout) 56.dp else 52.dp)),
            enabled = enabled && !loading && (projects.isNotEmpty() || openWhenEmpty || errorMessage != null),
            shape = RoundedCornerShape(if (expandedValueLayout || compact) 12.dp else 26.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (managerAppearance) Color(0xFF091420) else Color.White.copy(alpha = 0.055f),
                contentColor = Color.White,
            ),
            border = BorderStroke(
                1.dp,
                if (managerAppearance) Color(0xFF8671BB).copy(alpha = 0.4f) else if (subdued) Color(0xFF444B52) else if (selectedProject == null) Color(0xFFFFC45B).copy(alpha = 0.75f) else Color(0xFF6F8BFF).copy(alpha = 0.72f),
            ),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
        ) {
            Icon(
                imageVector = Icons.Filled.BusinessCenter,
                contentDescription = null,
                tint = if (managerAppearance) Color(0xFFB8C4D6) else if (subdued) Color(0xFFE7AC35) else if (selectedProject == null) Color(0xFFFFC45B) else Color(0xFF8FA5FF),
            )
            Spacer(modifier = Modifier.width(7.dp))
            // Weight gives the text all remaining width, pinning the trailing icon to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (!managerAppearance) {
                    Text(
                        text = label,
                        color = Color(0xFF8F9AB1),
                        fontSize = if (readable) 10.sp else 9.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = if (readable) 12.sp else androidx.compose.ui.unit.TextUnit.Unspecified,
                    )
                }
                Text(
                    text = when {
                        // Order matters: loading wins over an error, and an error wins over a
                        // valid selection. An id not in projects falls through to the empty
                        // message or the prompt.
                        loading -> "Ładowanie projektów…"
                        errorMessage != null -> "Nie udało się pobrać projektów"
                        selectedProject != null -> selectedProject.name
                        projects.isEmpty() -> emptyMessage
                        else -> "Wybierz projekt"
                    },
                    color = Color.Unspecified,
                    fontSize = if (expandedValueLayout) 15.sp else if (readable || subdued) 12.sp else 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = if (readable) 15.sp else androidx.compose.ui.unit.TextUnit.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (expandedValueLayout) Int.MAX_VALUE else if (readable) 2 else 1,
                )
            }
            Icon(
                imageVector = if (managerAppearance) Icons.Filled.ChevronRight else Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = if (managerAppearance) Modifier.size(18.dp) else Modifier,
                tint = Color(0xFFB9C1D3),
            )
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .widthIn(min = 230.dp)
                .background(Color(0xFF11182A)),
        ) {
            // Reached only when the button was enabled by openWhenEmpty or an error; this one
            // disabled item shows the error if there is one. With a non-empty list an error shows
            // only on the button, not here.
            if (projects.isEmpty()) {
                DropdownMenuItem(
                    text = { Text(errorMessage ?: emptyMessage) },
                    onClick = {},
                    enabled = false,
                )
            } else {
                projects.forEach { project ->
                    DropdownMenuItem(
                        text = { Text(project.name) },
                        onClick = {
                            onSelected(project.id)
                            expanded = false
                        },
                        leadingIcon = {
                            if (project.id == selectedProjectId) Text("✓", color = Color(0xFF65E2B0))
                        },
                    )
                }
            }
        }
    }
}

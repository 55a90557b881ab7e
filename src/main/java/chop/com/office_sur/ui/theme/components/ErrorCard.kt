/*
 * Draws a full-width card whose text is in the theme's error colour. Its elevation comes from a
 * dimension resource, and a tap anywhere on the card goes straight to the caller's onClick.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import chop.com.office_sur.R

/**
 * Like InfoCard, in the error colour. A tap lets the caller try again.
 */
@Composable
fun ErrorCard(text: String, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        elevation = dimensionResource(R.dimen.appbar_shadow_compose)
    ) {
        // The error colour is set on the Text only, so the card's surface keeps its default
        // colour.
        Text(
            text = text,
            color = MaterialTheme.colors.error,
            style = MaterialTheme.typography.body1,
            modifier = Modifier.padding(16.dp)
        )
    }
}

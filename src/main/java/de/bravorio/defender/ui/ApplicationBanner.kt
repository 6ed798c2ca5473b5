package de.bravorio.defender.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.ui.a11y.FontSizeUnscaled
import de.bravorio.defender.ui.icon.enemy.drawEvilWizardSymbol
import de.bravorio.defender.ui.icon.enemy.drawGoblinSymbol
import de.bravorio.defender.ui.icon.enemy.drawOrkSymbol
import de.bravorio.defender.utils.isPlatformMobile
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.black_shield
import norbenor.composeapp.generated.resources.greatvibes_regular
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import kotlin.math.min

/**
 * Application banner with goblin, ork, evil wizard, and towers positioned to the left of the "Defender of Bravorio" text.
 *
 * It displays:
 * - Three dark figures (goblin, ork, evil wizard) and two towers (archer, wizard) in silhouette style.
 * - "Defender of Bravorio" text in medium-large cursive font, right-aligned
 * - Black shield logo on the far right
 *
 * Layout structure:
 * - Left: three figures + two towers
 * - Right: Defender of Bravorio (two lines in cursive font)
 * - Far right: black shield logo
 *
 * On mobile platforms, the figures and towers are shifted upward and the spacer before the text is wider.
 *
 * The banner adapts its colors based on the current theme (light/dark).
 *
 * @param modifier Modifier for the banner container
 * @param scale Scale factor for the entire banner (default: 1.0f)
 */
@Composable
fun ApplicationBanner(
    modifier: Modifier = Modifier,
    scale: Float = 1.0f
) {
    FontSizeUnscaled {
        // Despite the name, this is onBackground, the title text color. Both towers use it, so
        // they follow the theme like the text, while the figures switch between pure black and
        // white.
        val shieldGreen = MaterialTheme.colorScheme.onBackground
        val background = MaterialTheme.colorScheme.background
        // Backgrounds with luminance below 0.5 count as dark and get white figures, so the
        // silhouettes always contrast with the theme. A black background (luminance 0) gives
        // white; a white one (luminance 1) gives black.
        val figureColor = if (MaterialTheme.colorScheme.background.luminance() < 0.5f) {
            Color.White
        } else {
            Color.Black
        }

        // Cursive font for "Defender of Bravorio" using Great Vibes brush script
        val greatVibesFont = FontFamily(Font(Res.font.greatvibes_regular))

        // Pixel offsets of each element from the canvas center, with separate values for mobile and desktop
        val mobileYUpScroll = if(isPlatformMobile()) { -80f } else { 0f }
        // These offsets are raw canvas pixels. They are not multiplied by scale or screen density,
        // so at other scales or densities the figures move relative to the 80dp box. Compose
        // Canvas does not clip by default, so large values such as the mobile 240f for the wizard
        // tower draw past the box into the spacer and text area.
        val xGoblin = 0f + if(isPlatformMobile()) { 15f } else { 20f }
        val yGoblin = mobileYUpScroll + if(isPlatformMobile()) { -15f } else { -20f }
        val xOrk = 0f + if(isPlatformMobile()) { -50f } else { 0f }
        val yOrk = mobileYUpScroll + if(isPlatformMobile()) { 20f } else { -10f }
        val xWizard = 0f + if(isPlatformMobile()) { -100f } else { -20f }
        // On mobile every y value includes the shared -80 shift. The wizard ends up at -80 + 60 =
        // -20 px from ground level, and the goblin at -80 - 15 = -95.
        val yWizard = mobileYUpScroll + if(isPlatformMobile()) { 60f } else { 0f } // lower
        val xBowTower = 0f + if(isPlatformMobile()) { 160f } else { 80f }
        val yBowTower = mobileYUpScroll + if(isPlatformMobile()) { 0f } else { -20f }
        val xWizardTower = 0f + if(isPlatformMobile()) { 240f } else { 100f }
        val yWizardTower = mobileYUpScroll + if(isPlatformMobile()) { 60f } else { 0f }

        // Widths of the banner parts
        val elementsSpacerWidth = if (isPlatformMobile()) (80.dp * scale) + 20.dp else 80.dp * scale
        // The elements box is given exactly this width; its height is also 80dp * scale, so the
        // canvas is square and tileSize equals either side.
        val elementsBoxWidth = 80.dp * scale
        // This only feeds bannerTotalWidth. The text Column below is not given this width, so
        // larger text is not accounted for in the row's width cap.
        val textColumnWidth = 200.dp * scale // Approximate width of text column
        val spacerBetweenTextAndShield = 24.dp * scale
        val shieldWidth = 120.dp * scale

        // Total width including elements: elements box + spacer + text + spacer + shield
        val bannerTotalWidth = elementsBoxWidth + elementsSpacerWidth + textColumnWidth + spacerBetweenTextAndShield + shieldWidth

        Box(
            modifier = modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The row is capped at the sum of its parts. At scale 1 that is 80 + 80 + 200 + 24 +
            // 120 = 504dp on desktop, and 524dp on mobile because of the extra 20dp spacer. The
            // 8dp padding applies inside that cap, and the outer Box centers the row.
            Row(
                modifier = Modifier
                    .widthIn(max = bannerTotalWidth)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left side: Three dark figures and two towers
                Box(
                    modifier = Modifier
                        .height(80.dp * scale)
                        .width(elementsBoxWidth),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Draw three dark figures and two towers in silhouette style using Canvas
                    // Position them using absolute pixel offsets
                    Canvas(
                        modifier = Modifier.fillMaxSize(),
                        onDraw = {
                            val cx = size.width / 2
                            val groundLevel = (size.height / 2) + 20f

                            // Base tile size for calculating element sizes
                            val tileSize = min(size.width, size.height)

                            // Goblin (left) - use proper goblin silhouette style
                            drawGoblinSymbol(
                                x = cx + xGoblin,
                                y = groundLevel + yGoblin,
                                tileSize = tileSize * 0.7f,
                                goblinColor = figureColor
                            )

                            // Ork (center-left, behind goblin)
                            drawOrkSymbol(
                                x = cx + xOrk,
                                y = groundLevel + yOrk,
                                tileSize = tileSize * 0.7f,
                                orkColor = figureColor
                            )

                            // Evil Wizard (center)
                            drawEvilWizardSymbol(
                                x = cx + xWizard,
                                y = groundLevel + yWizard,
                                tileSize = tileSize * 0.7f,
                                evilWizardColor = figureColor
                            )

                            // Bow Tower (right, at position)
                            drawTower(
                                towerType = DefenderType.BOW_TOWER,
                                x = cx + xBowTower,
                                y = groundLevel + yBowTower,
                                tileSize = tileSize,
                                color = shieldGreen
                            )

                            // Wizard Tower (far right) with background obscuring tiles below
                            val towerX = cx + xWizardTower
                            val towerY = groundLevel + yWizardTower
                            val towerSize = tileSize * 0.8f

                            // Draw background rectangle below wizard tower to obscure tiles below
                            // Draw a trapezoidal area (narrower at top, wider at bottom)
                            val topWidth = towerSize * 0.4f
                            val bottomWidth = towerSize * 0.6f
                            val trapezoidHeight = towerSize * 0.6f
                            val topY = towerY - trapezoidHeight / 2
                            val bottomY = towerY + trapezoidHeight / 2

                            // Create trapezoid path
                            val trapezoidPath = androidx.compose.ui.graphics.Path().apply {
                                // The trapezoid is filled with the background color before the
                                // wizard tower is drawn, so it hides the figures and tiles behind
                                // the tower; drawing it afterwards would paint over the tower.
                                // With an 80px square canvas, tileSize is 80 and towerSize is 64.
                                // That gives a top width of 25.6, a bottom width of 38.4 and a
                                // height of 38.4, centered vertically on towerY.
                                moveTo(towerX - bottomWidth / 2, bottomY)  // bottom left
                                lineTo(towerX + bottomWidth / 2, bottomY)  // bottom right
                                lineTo(towerX + topWidth / 2, topY)        // top right
                                lineTo(towerX - topWidth / 2, topY)        // top left
                                close()
                            }

                            drawPath(
                                path = trapezoidPath,
                                color = background
                            )

                            // Add a row of battlements at the top of the trapezoid
                            val battlementWidth = towerSize * 0.08f
                            val battlementHeight = towerSize * 0.08f

                            for (i in 0 until 3) {
                                // The three battlements start at the trapezoid's top-left corner
                                // and are spaced topWidth/3 apart. Each sits fully above topY
                                // because yPos subtracts its own height. With topWidth 25.6 the
                                // step is about 8.53 and each is 5.12 wide, so the last one ends
                                // about 22.2 from the left and does not reach the right edge.
                                val xPos = (towerX - topWidth / 2) + (topWidth / 3) * i
                                val yPos = topY - battlementHeight
                                drawRect(
                                    color = background,
                                    topLeft = androidx.compose.ui.geometry.Offset(xPos, yPos),
                                    size = androidx.compose.ui.geometry.Size(battlementWidth, battlementHeight)
                                )
                            }

                            // Draw the wizard tower
                            drawTower(
                                towerType = DefenderType.WIZARD_TOWER,
                                x = cx + xWizardTower,
                                y = groundLevel + yWizardTower,
                                tileSize = tileSize,
                                color = shieldGreen
                            )
                        }
                    )
                }

                // Spacer between elements and text - wider on mobile
                Spacer(Modifier.width(elementsSpacerWidth))

                // Middle: "Defender of Bravorio" text in medium-large cursive font
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // "Defender of" in medium cursive
                    Text(
                        text = "Defender of",
                        fontSize = (32 * scale).sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = greatVibesFont,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    // "Bravorio" in large cursive
                    Text(
                        text = "Bravorio",
                        fontSize = (56 * scale).sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = greatVibesFont,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }

                Spacer(Modifier.width(spacerBetweenTextAndShield))

                // Right: Black shield logo
                Image(
                    painter = painterResource(Res.drawable.black_shield),
                    contentDescription = "Defender of Bravorio Logo",
                    modifier = Modifier.size(shieldWidth)
                )
            }
        }
    }
}

/*
 * Draws one cell of a lazy icon grid. The icon name at the given index is turned into a painter.
 * If the painter is non-null, the cell is a clickable column: a 48 dp rounded tile showing the
 * icon, with a one-line display name below it. The tile gets stronger colour and elevation when
 * the shared selection state matches this icon. Tapping it runs a click action built from the icon
 * name and that same state, and the action stays remembered until the name changes. Every group,
 * node and marker opened here is closed again in reverse order.
 */
package de.bravorio.defender.ui.editor.worldmap;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the untyped four-argument function interface, so an instance can serve as the grid's
 * per-item composable; each call receives the item scope, the index, the composer and change
 * flags.
 */
public final class EditLocationIconItem implements Function4 {
    /**
     * Indexed by grid index; each element is cast to String and used as an icon name, so a
     * non-String element fails with ClassCastException.
     */
    final List items;
    /**
     * Read through EditLocationDialog$lambda$7 to decide each tile's highlight, and passed to
     * every click action built below.
     */
    final MutableState selectedIconResourceName;

    public EditLocationIconItem(List items, MutableState selectedIconResourceName) {
        this.items = items;
        this.selectedIconResourceName = selectedIconResourceName;
    }

    /**
     * Composes a single cell; changed carries the caller's change bits for scope (mask 0x6) and
     * index (mask 0x30), which are merged into dirty with the composer's own comparison.
     */
    @Composable
    @FunctionKeyMeta(key = -1117249557, startOffset = 23978, endOffset = 24016)
    public final void invoke(LazyGridItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "CN(it)539@23988L22:LazyGridDsl.kt#7791vq");
        int dirty = changed;
        // Scope is compared here only when the caller left its bits unset: 4 records changed, 2
        // unchanged, so changed 0 with an unchanged scope gives dirty 2.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(scope) ? 4 : 2;
        }
        // Same for index in the next bit group: 32 means changed, 16 unchanged, so an unchanged
        // scope and index give dirty 18.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // 0x93 keeps bits 0, 1, 4 and 7, and the test is false only at exactly 146 (both unchanged
        // bits plus 0x80, bit 0 clear); with dirty 18 the masked value is 18, so the body runs,
        // otherwise skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1117249557, dirty, -1,
                        "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)");
            }
            // An index outside items makes List.get throw IndexOutOfBoundsException.
            String iconName = (String) items.get(index);
            int itemChanged = 0xe & dirty;
            composer.startReplaceGroup(-10783175);
            ComposerKt.sourceInformation(composer, "CN(iconName)*1587@77309L25:WorldMapPositionEditor.kt#a60fsc");
            // itemChanged is at most 14, and 14 >> 3 is 1, which 0xe masks to 0, so the flags
            // passed are always 0x30; a null painter leads to the empty branch below.
            Painter iconPainter = LocationIconUtils.INSTANCE.loadIconPainter(iconName, composer,
                    0x30 | 0xe & itemChanged >> 3);
            if (iconPainter != null) {
                composer.startReplaceGroup(-10640917);
                ComposerKt.sourceInformation(composer, "1591@77584L39,1589@77422L2022");
                Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();

                // The click action is remembered per icon name
                ComposerKt.sourceInformationMarkerStart(composer, -1662908040,
                        "CC(remember):WorldMapPositionEditor.kt#9igjgp");
                // itemChanged & 0x70 is always 0, so the first test is 48 > 32 and reaches
                // composer.changed(iconName), while itemChanged & 0x30 is never 32; the action is
                // therefore rebuilt exactly when iconName differs from the stored one or nothing
                // is stored yet.
                boolean invalid = (itemChanged & 0x70 ^ 0x30) > 32 && composer.changed(iconName)
                        || (itemChanged & 0x30) == 32;
                Object remembered = composer.rememberedValue();
                Object rememberedOnClick;
                if (!invalid && remembered != Composer.Companion.getEmpty()) {
                    rememberedOnClick = remembered;
                } else {
                    // The new action captures this iconName and the shared selection state, and is
                    // stored so later passes with the same name reuse this instance.
                    Function0 newOnClick = (Function0) new EditLocationIconClickAction(iconName,
                            selectedIconResourceName);
                    composer.updateRememberedValue(newOnClick);
                    rememberedOnClick = newOnClick;
                }
                Function0 onClick = (Function0) rememberedOnClick;
                ComposerKt.sourceInformationMarkerEnd(composer);

                // The mask 15 marks the four preceding arguments as defaulted, so onClick is the
                // only value actually supplied.
                Modifier clickable = ClickableKt.clickable_oSLSa3U$default(Modifier.Companion, false, (String) null,
                        (Role) null, (MutableInteractionSource) null, onClick, 15, null);

                // 384 >> 3 is 48; 0xe & 48 is 0 and 0x70 & 48 is 48, so columnMeasurePolicy
                // receives 0x30.
                int columnChanged = 384;
                ComposerKt.sourceInformationMarkerStart(composer, 1341605231,
                        "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo");
                Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
                MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement,
                        centerHorizontally, composer, 0xe & columnChanged >> 3 | 0x70 & columnChanged >> 3);

                int layoutChanged = 0x70 & columnChanged << 3;
                ComposerKt.sourceInformationMarkerStart(composer, -1159599143,
                        "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh");
                int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, clickable);
                Function0 factory = ComposeUiNode.Companion.getConstructor();

                ComposerKt.sourceInformationMarkerStart(composer, -553112988,
                        "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp");
                if (!(composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                // The first composition creates a UI node from the constructor factory; later
                // passes reuse the node already at this position.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                // Each set writes and applies its value only when the node is new or the value
                // differs from the recorded one, so unchanged properties do no work on
                // recomposition.
                Composer updater = Updater.constructor_impl(composer);
                Updater.set_impl(updater, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                Updater.set_impl(updater, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Updater.set_impl(updater, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                Updater.reconcile_impl(updater, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                Updater.set_impl(updater, materialized, ComposeUiNode.Companion.getSetModifier());

                ComposerKt.sourceInformationMarkerStart(composer, 2093002350, "C89@4557L9:Column.kt#2w3rfo");
                ComposerKt.sourceInformationMarkerStart(composer, 30745295,
                        "C1601@78313L710,1593@77696L1327,1615@79223L10,1613@79060L350:WorldMapPositionEditor.kt#a60fsc");
                Modifier size = SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(48));
                Shape shape = (Shape) RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(8));
                long backgroundColor;
                // Intrinsics.areEqual tolerates null, so an unset selection gives the unselected
                // look; each colour branch has its own keyed group, so switching branches replaces
                // that group rather than misreading stored slots.
                if (Intrinsics.areEqual(WorldMapPositionEditorKt.EditLocationDialog$lambda$7(selectedIconResourceName),
                        iconName)) {
                    composer.startReplaceGroup(416642194);
                    ComposerKt.sourceInformation(composer, "1597@78000L11");
                    long primaryContainer = MaterialTheme.INSTANCE.getColorScheme(composer, 6)
                            .getPrimaryContainer_0d7_KjU();
                    composer.endReplaceGroup();
                    backgroundColor = primaryContainer;
                } else {
                    composer.startReplaceGroup(416646416);
                    ComposerKt.sourceInformation(composer, "1599@78132L11");
                    long surfaceVariant = MaterialTheme.INSTANCE.getColorScheme(composer, 6)
                            .getSurfaceVariant_0d7_KjU();
                    composer.endReplaceGroup();
                    backgroundColor = surfaceVariant;
                }
                float shadowElevation;
                // The same comparison picks the elevation: 4 dp when selected, 1 dp otherwise.
                if (Intrinsics.areEqual(WorldMapPositionEditorKt.EditLocationDialog$lambda$7(selectedIconResourceName),
                        iconName)) {
                    shadowElevation = Dp.constructor_impl(4);
                } else {
                    shadowElevation = Dp.constructor_impl(1);
                }
                SurfaceKt.Surface_T9BRK9s(size, shape, backgroundColor, 0L, 0.0F, shadowElevation, null,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(495698973, true,
                                new EditLocationIconContent(iconPainter, iconName), composer, 54),
                        composer, 12582918, 88);
                // The label is the icon's display name on one line, ellipsized, in the theme's
                // labelSmall style.
                String iconDisplayName = LocationIconUtils.INSTANCE.getIconDisplayName(iconName);
                TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, 6).getLabelSmall();
                TextKt.Text_Nvy7gAk(iconDisplayName, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                        TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, labelSmall, composer, 0,
                        24960, 110590);
                // Closes the two content markers, then the node, then the ReusableComposeNode,
                // Layout and Column markers; a missing or reordered end would unbalance the
                // composer's group stack.
                ComposerKt.sourceInformationMarkerEnd(composer);
                ComposerKt.sourceInformationMarkerEnd(composer);
                composer.endNode();
                ComposerKt.sourceInformationMarkerEnd(composer);
                ComposerKt.sourceInformationMarkerEnd(composer);
                ComposerKt.sourceInformationMarkerEnd(composer);
                composer.endReplaceGroup();
            } else {
                // No painter: an empty group with its own key keeps this case distinct in the slot
                // table, and the cell shows nothing.
                composer.startReplaceGroup(-8668015);
                composer.endReplaceGroup();
            }
            // Closes the replace group opened before the painter lookup; both branches reach it.
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    /**
     * Untyped entry point: casts scope and composer, unboxes index and changed, delegates to the
     * typed invoke and returns Unit; wrong argument types throw ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyGridItemScope) scope, ((Number) index).intValue(), (Composer) composer,
                ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

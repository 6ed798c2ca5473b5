package com.galroto.resources

/** Spanish (es) string definitions. */
internal object StringsEs {

    /**
     * Each entry maps a lookup key to the Spanish text shown for it. Kotlin's mapOf keeps only the
     * last value when a key repeats, and it reports nothing, so every key must appear once. If a
     * key is entered twice, the earlier text is silently lost. Some values write a percent sign as
     * "%%", for example "Probabilidad (%%)" and "+10%% de monedas de todas las fuentes". In format
     * syntax "%%" means one literal percent sign, so these values read "Probabilidad (%)" and
     * "+10%" after a format call. Shown without a format call, they keep both signs. A "\n" inside
     * a value is a hard line break. The default target and gate names already contain one:
     * "Mer-\ncado" becomes the two lines "Mer-" and "cado", and "Puerta\nNorte" becomes "Puerta"
     * over "Norte". Keep that break when rewording them. A \" inside a value is a literal
     * quotation mark that appears in the text, as in the "Más información" button label. A
     * backslash has to be written twice in source to stand for one backslash in the text.
     */
    val strings: Map<String, String> = mapOf(
        // App UI
        "app_name" to "Defensor de Bravorio",
        "app_subtitle" to "Defiende los prados de Bravorio contra las Hordas de Gleid Thyae bajo la Bandera del malvado Ewhad",

        // Main Menu
        "start_game" to "Iniciar juego",
        "continue_game" to "Continuar juego",
        "rules" to "Reglas",
        "tutorials_and_help" to "Tutoriales y ayuda",
        "exit_game" to "Salir del juego",
        "exit_game_confirm_title" to "¿Salir del juego?",
        "exit_game_confirm_message" to "¿Está seguro de que desea salir del juego?",
        "exit" to "Salir",

        // Commit Information
        "commit_info_title" to "Información de compilación",
        "commit_hash_label" to "Hash del commit:",
        "commit_date_label" to "Fecha del commit:",
        "commit_message_label" to "Mensaje del commit:",

        // Game Victory/Defeat
        "victory" to "¡Victoria!",
        "battle_won" to "¡Batalla ganada!",
        "defeat" to "Derrota",
        "victory_message" to "¡Has defendido Bravorio con éxito!",
        "battle_won_message" to "¡Has ganado esta batalla!",
        "defeat_message" to "Los enemigos han atravesado tus defensas...",
        "retry" to "Reintentar",
        "world_map" to "Mapa del mundo",
        "next_level" to "Siguiente nivel",

        // Settings
        "settings" to "Configuración",
        "language" to "Idioma",
        "appearance" to "Apariencia",
        "dark_mode" to "Modo Oscuro",
        "dark_mode_on" to "Modo Oscuro",
        "dark_mode_off" to "Modo Claro",
        "world_map_level_cards" to "Vista de Tarjetas de Nivel",
        "world_map_image_map" to "Vista de Mapa de Imagen",
        "enhanced_dig_images" to "Imágenes de Excavación Mejoradas",
        "enhanced_dig_images_on" to "Imágenes Mejoradas Activadas",
        "enhanced_dig_images_off" to "Imágenes Simples",
        "tile_background_images" to "Imágenes de Fondo de Casilla",
        "tile_background_images_on" to "Imágenes de Casilla Activadas",
        "tile_background_images_off" to "Fondos de Color",
        "tile_smooth_transitions" to "Transiciones Suaves de Casillas",
        "tile_smooth_transitions_on" to "Transiciones Suaves Activadas",
        "tile_smooth_transitions_off" to "Bordes Nítidos",
        "animations" to "Animaciones",
        "animations_on" to "Animaciones Activadas",
        "animations_off" to "Movimiento Reducido / Iconos Estáticos",
        "level_animations_on" to "Animaciones de nivel activadas",
        "level_animations_off" to "Animaciones de nivel desactivadas",
        "level_animations" to "Animaciones de nivel",
        "world_map_animations_on" to "Animaciones del mapa activadas",
        "world_map_animations_off" to "Animaciones del mapa desactivadas",
        "world_map_animations" to "Animaciones del mapa",
        "header_text_size" to "Tamaño de Texto del Encabezado del Nivel",
        "header_text_size_small" to "Pequeño",
        "header_text_size_medium" to "Mediano",
        "header_text_size_large" to "Grande",
        "reset_settings" to "Restablecer Configuración",
        "restore_game_data" to "Restaurar Datos del Juego",
        "restore_game_data_confirm_title" to "¿Restaurar Datos del Juego?",
        "restore_game_data_confirm_message" to "Esto hará una copia de seguridad de sus datos actuales del juego y restaurará los niveles originales del repositorio. Sus datos actuales se conservarán en una carpeta de respaldo. ¿Está seguro?",
        "restore_game_data_confirm_message_web" to "Esto borrará los datos del juego en caché y recargará la aplicación. El juego se reiniciará con datos actualizados del repositorio. Sus partidas guardadas no se verán afectadas. ¿Está seguro?",
        "restore_game_data_success_title" to "Datos del Juego Restaurados",
        "restore_game_data_failure_title" to "Error al Restaurar",
        "restore_game_data_failure_message" to "No se pudieron restaurar los datos del juego. Por favor, inténtelo de nuevo.",
        "game_data" to "Datos del Juego",
        "close" to "Cerrar",
        "settings_hint_title" to "Configuración Disponible",
        "settings_hint_message" to "Haga clic en el icono de configuración para personalizar su experiencia. La configuración disponible incluye:",
        "settings_hint_dismiss" to "¡Entendido!",
        "accessibility_banner_title" to "Configuración de accesibilidad",
        "accessibility_banner_message" to "Opciones para necesidades visuales, auditivas y motoras.",
        "accessibility_banner_open_settings" to "Abrir configuración de accesibilidad",

        // Generic buttons
        "back" to "Atrás",
        "ok" to "OK",
        "cancel" to "Cancelar",
        "save" to "Guardar",
        "delete" to "Eliminar",
        "edit" to "Editar",

        // Game HUD
        "coins" to "Monedas",
        "health" to "Salud",
        "turn" to "Turno",
        "level" to "Nivel",
        "upgrade" to "Mejorar",
        "sell" to "Vender",
        "selected" to "Seleccionado",
        "to_select" to "para seleccionar",
        "attack" to "Ataque",
        "end_turn" to "Terminar turno",
        "next_turn" to "Siguiente turno",

        // Save/Load
        "save_game" to "Guardar partida",
        "load_game" to "Cargar partida",
        "add_optional_comment" to "Añade un comentario opcional para identificar esta partida guardada:",
        "save_comment_placeholder" to "ej. 'Antes de la oleada final', 'Buena posición'...",
        "download_savefile" to "Descargar",
        "download_all_savefiles" to "Descargar todo",
        "upload_savefiles" to "Subir",
        "download_savefile_tooltip" to "Descargar esta partida guardada",
        "download_all_tooltip" to "Descargar todas las partidas guardadas como archivo ZIP",
        "upload_tooltip" to "Subir partidas guardadas (JSON o ZIP)",
        "savefile_chip_local" to "local",
        "savefile_chip_remote" to "online",
        "file_override_title" to "El archivo ya existe",
        "skip_file" to "Saltar",
        "override_file" to "Sobrescribir",
        "override_all" to "Sobrescribir todo",
        "files_imported" to "Archivos importados",
        "import_error" to "Error de importación",
        "import_error_message" to "No se pudieron importar algunos archivos. Por favor, verifica el formato del archivo.",

        // Detail panel properties
        "tower" to "Torre",
        "raft" to "Balsa",
        "damage" to "Daño",
        "range" to "Alcance",
        "actions" to "Acciones",
        "enemy" to "Enemigo",
        "enemies" to "Enemigos",
        "locked" to "Bloqueado",
        "unlocked" to "Desbloqueado",
        "completed" to "Completado",

        // World Map
        "world_map_title" to "Mapa del mundo",
        "world_map_subtitle" to "Prados de Bravorio",
        "back_to_world_map" to "Volver al mapa del mundo",
        "play_level" to "Jugar nivel",
        "requires_completing" to "Requiere completar:",

        // Load Game
        "no_saved_games" to "No se encontraron partidas guardadas",
        "loading_remote_savefiles" to "cargando partidas remotas",
        "savegame_folder" to "carpeta de guardados:",

        // Tutorial Panel
        "how_to_play" to "Cómo jugar",

        // Tutorial Overview Section
        "game_overview" to "Descripción del juego",
        "game_overview_text" to "Defensor de Bravorio es un juego de defensa de torres por turnos. Defiende los prados de Bravorio contra oleadas de enemigos bajo la bandera malvada de Ewhad.",

        // Tutorial: At Start of Level
        "at_start_of_level" to "Al inicio de cada nivel:",
        "place_towers_instantly" to "Coloca torres instantáneamente (sin tiempo de construcción)",
        "use_coins_strategically" to "Usa tus monedas iniciales estratégicamente",
        "towers_ready_to_attack" to "Las torres están listas para atacar de inmediato",
        "click_start_battle" to "Haz clic en 'Iniciar batalla' cuando estés listo",

        // Tutorial: Your Turn
        "your_turn" to "Tu turno",
        "during_your_turn" to "Durante tu turno, puedes:",
        "place_new_towers" to "Colocar nuevas torres - cuesta monedas, requiere tiempo de construcción",
        "upgrade_towers" to "Mejorar torres existentes - aumenta daño y alcance",
        "attack_with_towers" to "Atacar con torres - selecciona torre, luego objetivo",
        "end_your_turn" to "Terminar tu turno - los enemigos se mueven y atacan",

        // Tutorial: Enemy Turn
        "enemy_turn" to "Turno enemigo",
        "after_end_turn" to "Después de terminar tu turno:",
        "enemies_move" to "Los enemigos se mueven hacia el objetivo",
        "enemies_attack" to "Los enemigos que llegan al final te cuestan 1 punto de salud",
        "new_enemies" to "Pueden aparecer nuevos enemigos",

        // Tutorial: Winning & Losing
        "winning_losing" to "Ganar y perder",
        "win_condition" to "Victoria: Elimina a todos los enemigos antes de que atraviesen tus defensas",
        "lose_condition" to "Derrota: Tu salud llega a 0",

        // Tutorial: Tower Types
        "tower_types" to "Tipos de torres",
        "spike_tower" to "Torre de púas (Pike): Defensa cuerpo a cuerpo, opción más barata",
        "spear_tower" to "Torre de lanzas: Ataques perforantes de alcance medio",
        "bow_tower" to "Torre de arqueros: Tiro con arco de largo alcance",
        "wizard_tower" to "Torre del mago: Bola de fuego de área de efecto",
        "alchemy_tower" to "Torre de alquimia: Daño de ácido con el tiempo",
        "ballista_tower" to "Torre de balista: Asedio de largo alcance, alcance mínimo",
        "dwarven_mine" to "Mina enana: Genera monedas",
        "dragons_lair" to "Guarida del dragón: Invoca dragones",

        // Tutorial: Enemy Types
        "enemy_types" to "Tipos de enemigos",
        "goblin" to "Goblin: Rápido y débil",
        "ork" to "Orco: Lento pero resistente",
        "ogre" to "Ogro: Muy resistente",
        "skeleton" to "Esqueleto: No-muerto rápido",
        "evil_wizard" to "Mago malvado: Atacante mágico",
        "witch" to "Bruja: Magia oscura",
        "blue_demon" to "Demonio azul: Rápido, inmune al ácido",
        "red_demon" to "Demonio rojo: Resistente, inmune a la bola de fuego",
        "red_witch" to "Bruja roja: Puede desactivar torres",
        "green_witch" to "Bruja verde: Puede curar a otros enemigos",
        "ewhad" to "Ewhad: Jefe con invocación",
        "dragon" to "Dragón: Jefe poderoso",

        // Tutorial: Strategic Tips
        "strategic_tips" to "Consejos estratégicos",
        "use_initial_phase" to "Usa la fase de construcción inicial sabiamente",
        "save_coins" to "Ahorra 20-30 monedas para el juego medio",
        "focus_fire" to "Concentra el fuego en enemigos resistentes (Ogros, Orcos)",
        "wizard_for_aoe" to "Torres de mago para daño de área masivo",
        "upgrade_vs_build" to "Mejora torres de alto nivel en lugar de construir nuevas",

        // Tutorial: Game Mechanics
        "attack_enemies_desc" to "Atacar enemigos - haz clic en la torre con acciones, luego en el enemigo al alcance",
        "build_timers_advance" to "Los temporizadores de construcción avanzan (cuentan hacia atrás)",
        "dot_effects_applied" to "Se aplican efectos de daño con el tiempo",

        // Tutorial: Attack Types
        "attack_types" to "Tipos de ataques",
        "melee_ranged_desc" to "Cuerpo a cuerpo/A distancia: Objetivo único",
        "fireball_desc" to "Bola de fuego (Área): Daña a todos los enemigos dentro de 1 casilla del impacto",
        "acid_desc" to "Ácido: Daño continuo durante 3 turnos dentro de 1 casilla del impacto",

        // Tutorial: Victory & Defeat Conditions
        "victory_defeat" to "Victoria & Derrota",
        "victory_detail" to "Victoria: Derrota a todos los enemigos en todas las oleadas con al menos 1 punto de salud restante",
        "defeat_detail" to "Derrota: Los enemigos débiles (goblins, orcos, ogros, esqueletos) cuestan 1 punto de salud al llegar al objetivo.\nLos enemigos poderosos (magos, brujas, magos malvados, demonios, dragones) cuestan puntos de salud igual a su nivel.\nEwhad cuesta todos tus puntos de salud.\nA 0 puntos de salud, pierdes.",

        // Tutorial: Grid Legend
        "grid_legend" to "Leyenda de la cuadrícula",
        "spawn_desc" to "Spawn: Posición inicial (los enemigos aparecen)",
        "target_desc" to "Objetivo: Posición objetivo (¡defiende esto!)",
        "blue_towers" to "Azul: Tus torres listas",
        "gray_towers" to "Gris: Torres en construcción",
        "red_enemies" to "Rojo: Enemigos",
        "build_time_remaining" to "Tiempo de construcción restante",
        "actions_remaining" to "Acciones restantes este turno",

        // Tutorial: Mining Notes
        "mine_special_desc" to "Especial: excava en busca de objetos de valor o coloca trampas en el camino",

        // Building Info Panel
        "special_building" to "Edificio especial",
        "coins_label" to "monedas",
        "hp_label" to "PS",

        // Enemy Info Panel
        "speed_label" to "Velocidad",
        "slowed_by_barbs" to "Ralentizado por púas",
        "available" to "Disponible",

        // Tower Names
        "spike_tower_name" to "Torre de púas",
        "spear_tower_name" to "Torre de lanzas",
        "bow_tower_name" to "Torre de arqueros",
        "wizard_tower_name" to "Torre del mago",
        "alchemy_tower_name" to "Torre de alquimia",
        "ballista_tower_name" to "Torre de balista",
        "dwarven_mine_name" to "Mina",
        "dragons_lair_name" to "Guarida del dragón",

        // Attack Types
        "attack_type_melee" to "Cuerpo a cuerpo",
        "attack_type_ranged" to "A distancia",
        "attack_type_fireball" to "Bola de fuego",
        "attack_type_acid" to "Ácido",
        "attack_type_special" to "Especial",

        // Enemy Names
        "goblin_name" to "Goblin",
        "ork_name" to "Orco",
        "ogre_name" to "Ogro",
        "skeleton_name" to "Esqueleto",
        "evil_wizard_name" to "Mago malvado",
        "witch_name" to "Bruja",
        "blue_demon_name" to "Demonio azul",
        "red_demon_name" to "Demonio rojo",
        "red_witch_name" to "Bruja roja",
        "green_witch_name" to "Bruja verde",
        "ewhad_name" to "Ewhad",
        "dragon_name" to "Dragón",

        // Level Screen - Enemy List
        "enemies_on_map" to "Enemigos en el mapa:",
        "enemies_to_come" to "Enemigos por venir:",

        // Load Game - Actions
        "delete_savegame" to "Eliminar partida guardada",

        // Attack button labels
        "attack_button" to "ATAQUE",
        "attack_area_button" to "ATAQUE DE ÁREA",

        // Undo tower placement
        "undo" to "Deshacer",
        "undo_tower_title" to "¿Eliminar torre?",

        // Sell tower placement
        "sell_tower_title" to "¿Vender torre?",
        "sell_hold_to_confirm" to "Vender (mantener pulsado para confirmar)",

        // Dig UI (mines)
        "dig" to "Excavar",
        "trap" to "Trampa",
        "mining_probabilities" to "Probabilidades de minería",
        "mining_result" to "Resultado de minería",
        "found_nothing" to "No encontraste nada...",
        "found_brass" to "¡Encontraste latón!",
        "found_silver" to "¡Encontraste plata!",
        "found_gold" to "¡Encontraste oro!",
        "found_gems" to "¡Encontraste gemas!",
        "found_diamond" to "¡Encontraste un diamante!",
        "dragon_awakens" to "¡UN DRAGÓN DESPIERTA!",
        "mine_destroyed" to "¡La mina está destruida!",
        "dragons_lair_desc" to "La guarida del dragón... un recordatorio de las consecuencias de la avaricia.",

        // Empty Dragon's Lair descriptions
        "empty_dragons_lair" to "Guarida del dragón vacía",

        // Level Screen - Action Buttons
        "end_turn_button" to "Terminar turno",
        "enemy_turn_title" to "Turno enemigo",

        // Level Screen - Phase Info
        "enemies_spawning" to "Los enemigos aparecen y se mueven...",
        "initial_building_phase" to "Fase de construcción inicial - Coloca torres (sin tiempo de construcción)",

        // Level Screen - Save Game
        "add_comment" to "Añade un comentario opcional para identificar esta partida guardada:",
        "game_saved" to "Juego guardado",
        "game_saved_successfully" to "¡Tu juego ha sido guardado exitosamente!",

        // Enemy Selection Panel - headers
        "on_map" to "En el mapa",
        "planned_spawns" to "Apariciones planificadas",
        "position_label" to "Posición",
        "reward_label" to "Recompensa",
        "info_label" to "Info",
        "chance_percent" to "Probabilidad (%%)",

        // Enemy Selection Panel - additional
        "building_label" to "Construcción",
        "active_label" to "Activos",
        "planned_label" to "Planificados",
        "legend" to "Leyenda",
        "areas_label" to "Áreas",
        "build_island" to "Isla de construcción",
        "build_strip" to "Franja de construcción",
        "enemy_path" to "Camino enemigo",
        "river" to "Río",
        "non_playable" to "No jugable",
        "enemy_unit" to "Unidad enemiga",

        // Tooltips
        "map_label" to "Mapa",
        "not_enough_actions" to "no hay suficientes acciones",

        // Building tooltips
        "name_label" to "Nombre",
        "reward" to "Recompensa",

        // Enemy information
        "special_label" to "Especial",

        // Legend
        "units_label" to "Unidades",
        "tower_ready" to "Torre (Lista)",
        "tower_building" to "Torre (En construcción)",
        "tower_no_actions" to "Torre (Sin acciones)",

        // Legend info lines
        "legend_info_ballista" to "Balista: Rango mín. 3",
        "legend_info_tower_icons" to "Iconos muestran tipo de torre/enemigo",
        "legend_info_tower_actions" to "Nivel y acciones mostradas en torres",
        "legend_info_enemy_health" to "Salud mostrada en enemigos",

        // Level Editor
        "level_editor" to "Editor de niveles",
        "create_edit_maps_levels" to "Crear & editar mapas y niveles",
        "built_towers" to "Torres construidas:",
        "spawn" to "Spawn",
        "target" to "Objetivo",
        "start_battle" to "Iniciar batalla",
        "your_turn_message" to "Tu turno - Coloca torres y ataca enemigos",
        "building" to "en construcción",

        // Short tower names
        "spike_tower_short" to "Púas",
        "spear_tower_short" to "Lanza",
        "bow_tower_short" to "Arco",
        "wizard_tower_short" to "Mago",
        "alchemy_tower_short" to "Alquimia",
        "ballista_tower_short" to "Balista",
        "dwarven_mine_short" to "Mina",
        "dragons_lair_short" to "Guarida",

        // Map Editor
        "map_editor" to "Editor de mapas",
        "level_sequence" to "Secuencia de niveles",
        "maps" to "Mapas",
        "levels" to "Niveles",
        "create_new_map" to "Crear nuevo mapa",
        "create_new_level" to "Crear nuevo nivel",
        "create" to "Crear",
        "save_map" to "Guardar mapa",
        "save_level" to "Guardar nivel",
        "save_worldmap" to "Guardar mapa mundial",
        "worldmap_saved_success" to "Mapa mundial guardado correctamente.",
        "reset_worldmap" to "Restablecer versión anterior",
        "reset_worldmap_confirm_title" to "¿Restablecer versión anterior?",
        "reset_worldmap_confirm_message" to "¿Está seguro de que desea restablecer el mapa mundial a la versión guardada anteriormente? Los cambios actuales se perderán.",
        "save_sequence" to "Guardar secuencia",
        "sequence_saved_success" to "Secuencia guardada correctamente.",
        "save_as_new" to "Guardar como nuevo",
        "map_name" to "Nombre del mapa",
        "level_title" to "Título del nivel",
        "subtitle_optional" to "Subtítulo (opcional)",
        "author_optional" to "Autor (opcional)",
        "map_tooling_info" to "Información de creación del mapa",
        "width" to "Ancho",
        "height" to "Alto",
        "select_map_to_edit" to "Seleccionar un mapa para editar:",
        "select_level_to_edit" to "Seleccionar un nivel para editar:",
        "ready_to_use" to "Listo para usar",
        "not_ready" to "No listo",
        "ready" to "Listo",
        "file" to "Archivo",
        "size" to "Tamaño",
        "select_tile_type" to "Seleccionar tipo de baldosa:",
        "click_hexagons_to_paint" to "Haz clic o arrastra para pintar hexágonos. Usa Ctrl+Rueda para zoom:",
        "collapse" to "Contraer",
        "expand" to "Expandir",
        "change_all_no_play_to_path" to "Cambiar todos NO_PLAY a PATH",
        "change_all_no_play_confirm_title" to "¿Cambiar todos NO_PLAY a PATH?",
        "change_all_no_play_confirm_message" to "Esto reemplazará todas las baldosas NO_PLAY con baldosas PATH. ¿Está seguro?",
        "map_short" to "Mapa",
        "coins_short" to "Monedas",
        "hp_short" to "PV",
        "available_towers" to "Torres disponibles:",
        "add_turn" to "Añadir turno",
        "copy_turn" to "Copiar turno",
        "remove" to "Eliminar",
        "map_image_generation_running" to "Generando imagen del mapa...",
        "map_image_generation_done" to "Generación de imagen completada.",
        "map_image_already_existed" to "La imagen del mapa ya existía.",
        "map_image_generation_show_image" to "Mostrar imagen",
        "map_image_generation_close" to "Cerrar",
        "map_image_generation_preview_label" to "Vista previa de imagen del mapa",
        "map_image_compressing" to "Comprimiendo imagen del mapa…",
        "creating_map_title" to "Creando mapa…",
        "creating_map_info" to "Por favor, espera mientras se crea el mapa.",
        "error_unknown" to "Error desconocido",

        // Level Editor dialogs
        "add" to "Añadir",
        "enemy_level" to "Nivel de enemigo",
        "change_enemy_level" to "Cambiar nivel de enemigo",
        "new_level" to "Nuevo nivel",
        "enemy_type" to "Tipo de enemigo:",
        "ewhad_warning" to "Ewhad solo puede aparecer una vez por nivel!",
        "arrange_level_order" to "Organizar orden de niveles:",
        "levels_in_sequence" to "Niveles en secuencia:",
        "available_levels" to "Niveles disponibles (No en secuencia):",
        "add_to_sequence" to "Añadir a secuencia",
        "remove_from_sequence" to "Eliminar de secuencia",
        "remove_level_confirmation_title" to "¿Eliminar nivel de secuencia?",
        "save_map_as_new" to "Guardar mapa como nuevo",
        "save_level_as_new" to "Guardar nivel como nuevo",
        "create_new_map_title" to "Crear nuevo mapa",
        "create_new_level_title" to "Crear nuevo nivel",
        "start_coins" to "Monedas iniciales",
        "start_hp" to "PV iniciales",
        "cost_label" to "Costo",
        "damage_label" to "Daño",
        "add_all_towers" to "Añadir todas",
        "remove_all_towers" to "Eliminar todas",
        "level_info_tab" to "Info del nivel",
        "enemy_spawns_tab" to "Apariciones de enemigos",
        "towers_tab" to "Torres",
        "delete_turn" to "Eliminar turno",
        "cannot_delete_turn" to "No se puede eliminar este turno mientras existan turnos posteriores",
        "no_enemies_in_turn" to "No hay enemigos apareciendo en este turno",
        "clear_turn" to "Limpiar turno",
        "remove_all_turns" to "Eliminar todos los turnos",
        "confirm_remove_all_turns" to "¿Estás seguro de que quieres eliminar todos los turnos de aparición?",
        "copy_level" to "Copiar nivel",
        "copy_map" to "Copiar mapa",
        "yes" to "Sí",
        "confirm_delete_level" to "¿Estás seguro de que quieres eliminar este nivel?",
        "amount" to "Cantidad",
        "change_turn_level" to "Cambiar nivel del turno",
        "apply" to "Aplicar",

        // Enemy ability descriptions
        "can_summon" to "Puede invocar secuaces",
        "can_heal" to "Puede curar otros enemigos",
        "can_disable_towers" to "Puede desactivar torres",
        "disabled" to "Desactivado",
        "immune_to_acid" to "Inmune al ácido",
        "immune_to_fireball" to "Inmune a la bola de fuego",

        // Tutorial system
        "tutorial_welcome_title" to "¡Bienvenido a Defender of Bravorio!",
        "tutorial_welcome" to "Este es un juego de defensa de torres. Tu objetivo es evitar que los enemigos lleguen al objetivo construyendo torres defensivas.",
        "tutorial_map_navigation_title" to "Navegación del Mapa",
        "tutorial_map_navigation_mobile" to "Puedes moverte por el mapa usando gestos de deslizamiento con dos dedos o tocando la cruz de navegación (flechas) en la pantalla.\n\nTambién puedes navegar arrastrando el recuadro en el minimapa que muestra la sección visible del mapa.\n\nUsa gestos de pellizco para acercar y alejar la vista.",
        "tutorial_map_navigation_desktop" to "Puedes moverte por el mapa usando las teclas WASD, las teclas de flecha o arrastrando con el ratón.\n\nTambién puedes navegar arrastrando el recuadro en el minimapa que muestra la sección visible del mapa.\n\nUsa la rueda del ratón para acercar y alejar la vista.",
        "tutorial_resources_title" to "Recursos",
        "tutorial_resources" to "Tienes monedas para construir torres y puntos de salud.\nCuando derrotas enemigos, ganas monedas iguales a su recompensa base multiplicada por su nivel.\nLos enemigos débiles cuestan 1 PS, pero los enemigos poderosos (magos, brujas, magos malvados, demonios, dragones) cuestan PS igual a su nivel.\n¡Ewhad cuesta todos tus PS!",
        "tutorial_towers_title" to "Torres disponibles",
        "tutorial_towers" to "Torre de Púas: Corto alcance, barata. Torre de Lanza: Alcance medio. Torre de Arco: Largo alcance. ¡Elige sabiamente según tu estrategia!",
        "tutorial_legend_title" to "La Leyenda",
        "tutorial_legend" to "La Leyenda a la derecha te muestra qué significan los diferentes colores y símbolos en el mapa del juego. Explica las áreas de construcción (verde), los caminos de enemigos (marrón) y las casillas especiales.",
        "tutorial_enemy_list_title" to "Lista de enemigos",
        "tutorial_enemy_list" to "La Lista de Enemigos muestra todos los enemigos actualmente en el mapa y aquellos que aparecerán en turnos futuros. ¡Úsala para planificar tus defensas! Puedes ver la salud, nivel y cuándo llegará cada enemigo.",
        "tutorial_build_title" to "Construir torres",
        "tutorial_build" to "Selecciona un tipo de torre abajo, luego haz clic en un área de construcción verde para colocarla. ¡Construye tus defensas!",
        "tutorial_initial_building_title" to "Fase de construcción inicial",
        "tutorial_initial_building" to "En esta fase inicial, las torres se construyen instantáneamente pero aún no pueden atacar.\nHaz clic en una torre para ver su alcance - las casillas del camino obtienen bordes verdes.\nMás adelante en el juego, las torres tardarán 1-2 turnos en construirse.",
        "tutorial_undo_title" to "Deshacer torres",
        "tutorial_undo" to "Durante esta fase inicial, puedes deshacer la colocación de torres seleccionándola y vendiéndola por un reembolso completo. Después de que comience la batalla, solo puedes vender torres por el 75%% de su valor.",
        "tutorial_combat_title" to "Iniciar la batalla",
        "tutorial_combat" to "Haz clic en el botón Iniciar batalla cuando estés listo. Tu objetivo es defender el Objetivo al final del camino - ¡no dejes que los enemigos lo alcancen!",
        "tutorial_enemies_title" to "¡Enemigos entrantes!",
        "tutorial_enemies" to "Los Goblins son rápidos pero débiles. El Orco es lento pero resistente. ¡Posiciona tus torres sabiamente!",
        "tutorial_range_title" to "Verificar alcance",
        "tutorial_range" to "Selecciona una torre para ver qué enemigos están en alcance (resaltados). ¡Las torres solo pueden atacar enemigos dentro de su alcance!",
        "tutorial_attacking_title" to "Atacar enemigos",
        "tutorial_attacking" to "Haz clic en un enemigo en alcance para atacar.\nCada torre tiene acciones limitadas por turno mostradas por símbolos de rayo.\nSi tu torre no puede alcanzar enemigos o no tiene acciones, puedes terminar tu turno o colocar más torres.",
        "tutorial_upgrade_title" to "Mejorar torres",
        "tutorial_upgrade" to "Selecciona una torre y haz clic en Mejorar para aumentar sus estadísticas. Verás daño, alcance y acciones actuales por turno, además de cómo serán después de mejorar. ¡Las mejoras cuestan monedas pero hacen las torres más poderosas!",
        "tutorial_sell_title" to "Vender torres",
        "tutorial_sell" to "Selecciona una torre y haz clic en Vender para recuperar el 75%% de su inversión total (costo + mejoras). Usa esto si necesitas monedas o quieres reposicionar tu defensa.",
        "tutorial_save_game_title" to "Guarda tu progreso",
        "tutorial_save_game" to "Puedes guardar tu juego en cualquier momento usando el botón Guardar Juego.\nEsto te permite probar diferentes estrategias o continuar más tarde.\nPara cargar una partida guardada, usa el botón Cargar Juego en la pantalla del mapa mundial.",
        "tutorial_complete_title" to "¡Tutorial completado!",
        "tutorial_complete" to "¡Has dominado lo básico! En niveles posteriores, desbloquearás torres más poderosas como la Ballista, Mago y torres de Alquimia para enfrentar enemigos más fuertes como demonios y jefes. Ahora defiende Bravorio contra las hordas. ¡Buena suerte, defensor!",
        "tutorial_next" to "Siguiente",
        "tutorial_got_it" to "¡Entendido!",
        "tutorial_skip" to "Saltar tutorial",

        // Sound Settings
        "sound" to "Sonido",
        "sound_enabled" to "Sonido",
        "sound_disabled" to "Silenciado",
        "sound_volume" to "Volumen del sonido",
        "effect_sounds" to "Efectos de sonido",
        "effects_enabled" to "Efectos activados",
        "effects_disabled" to "Efectos desactivados",
        "effects_volume" to "Volumen de efectos",
        "background_music" to "Música de fondo",
        "music_enabled" to "Música activada",
        "music_disabled" to "Música desactivada",
        "music_volume" to "Volumen de música",
        "worldmap_music" to "Música del mapa mundial",
        "worldmap_music_enabled" to "Música del mapa mundial activada",
        "worldmap_music_disabled" to "Música del mapa mundial desactivada",
        "worldmap_music_volume" to "Volumen de música del mapa mundial",
        "gameplay_music" to "Música del juego",
        "gameplay_music_enabled" to "Música del juego activada",
        "gameplay_music_disabled" to "Música del juego desactivada",
        "gameplay_music_volume" to "Volumen de música del juego",
        "show_detailed_sound_settings" to "Mostrar configuración de sonido detallada",
        "hide_detailed_sound_settings" to "Ocultar configuración de sonido detallada",

        // Control Settings
        "controls" to "Controles",
        "show_control_pad" to "Mostrar panel de control",
        "control_pad_enabled" to "Panel de Control",
        "control_pad_disabled" to "Sin Panel de Control",

        // Difficulty settings
        "difficulty" to "Dificultad",
        "difficulty_baby" to "Bebé",
        "difficulty_easy" to "Fácil",
        "difficulty_medium" to "Medio",
        "difficulty_hard" to "Difícil",
        "difficulty_nightmare" to "Pesadilla",
        "difficulty_baby_desc" to "Doble de monedas y salud, torres empiezan en nivel 3",
        "difficulty_easy_desc" to "Doble de monedas y salud",
        "difficulty_medium_desc" to "Dificultad predeterminada",
        "difficulty_hard_desc" to "Los enemigos tienen el doble de niveles",
        "difficulty_nightmare_desc" to "Los enemigos aparecen 3 veces con niveles crecientes",
        "difficulty_info_current_level" to "Nota: Cambiar la dificultad no afecta al nivel actual. Inicia o reinicia un nivel para aplicarlo.",

        // Dragon behavior
        "the_dragon" to "El dragón",
        "awakens" to "despierta",
        "lair_of_the_dragon" to "Guarida del Dragón",
        "dragon_info_title" to "¡Alerta de Dragón!",
        "dragon_info_movement" to "El dragón alterna movimiento:\nTurno 1, 3, 5...: Camina 1 casilla en el camino.\nTurno 2, 4, 6...: Vuela hasta 5 casillas, puede cruzar obstáculos pero debe aterrizar en el camino",
        "dragon_info_eating" to "¡Los dragones devoran enemigos sobre los que aterrizan (excepto Ewhad), ganando sus puntos de salud!",
        "dragon_info_level" to "El nivel del dragón aumenta con la salud: Nivel = PS ÷ 500 (mín. 1)",
        "got_it" to "¡Entendido!",
        "dragon_greed_title" to "¡Avaricia de Dragón!",
        "dragon_greed_message" to "¡El dragón se ha vuelto codicioso! Avaricia = Nivel del Dragón ÷ 5. El dragón devorará unidades en casillas adyacentes según su nivel de avaricia cada turno.",
        "dragon_very_greedy_title" to "¡Asalto Minero del Dragón!",
        "dragon_very_greedy_message" to "¡El dragón es muy codicioso (avaricia > 5)! Ahora cazará y destruirá minas enanas, absorbiendo toda la salud que tendría un nuevo dragón (500 PS por mina). ¡Las minas se convertirán en escombros destruidos. Defiéndelas o reconstruye rápidamente!",
        "mine_warning_title" to "¡Mina Amenazada!",
        "mine_warning_message" to "¡El dragón se acerca! Los enanos se preparan para defender su mina, pero puede que no sea suficiente...",
        "mine_targeted_by_dragon" to "Esta mina es el objetivo del dragón",
        "one_hp_warning_title" to "¡Advertencia Crítica!",
        "one_hp_warning_message" to "¡Solo tienes 1 punto de salud! Ni un solo enemigo puede alcanzar el objetivo, o perderás. ¡Defiende con extrema precaución!",
        "greedy_label" to "codicioso",
        "very_greedy_label" to "muy codicioso",
        "greedy_desc" to "Come unidades enemigas cercanas",
        "very_greedy_desc" to "Come unidades enemigas cercanas y destruye minas una tras otra",
        "greed_level_label" to "Avaricia",
        "dragon_info_button" to "¿Qué hace un dragón?",
        "ewhad_target_warning" to "¡JEFE! Si Ewhad alcanza el objetivo, ¡el nivel se pierde!",

        // Waypoint configuration
        "waypoints_tab" to "Puntos de Paso",
        "waypoints_title" to "Conexiones de Puntos de Paso",
        "waypoints_description" to "Configure las conexiones de puntos de paso para este nivel. Los puntos de paso definen el camino que seguirán los enemigos.",
        "waypoint_source" to "Origen",
        "waypoint_target" to "Destino",
        "add_waypoint" to "Añadir Punto de Paso",
        "delete_waypoint" to "Eliminar",
        "no_waypoints_configured" to "No hay puntos de paso configurados para este nivel.",
        "waypoint_validation_success" to "La configuración de puntos de paso es válida",
        "waypoint_validation_error" to "La configuración de puntos de paso tiene errores",
        "circular_dependency_detected" to "¡Dependencia circular detectada! Corrija las conexiones de puntos de paso.",
        "spawn_point_text" to "Punto de Aparición",
        "spawn_point" to "Punto de Aparición",
        "select_spawn_point" to "Seleccionar punto de aparición",
        "change_spawn_point" to "Cambiar Punto de Aparición",
        "select_spawn_point_for_enemy" to "Seleccione el punto de aparición para este enemigo",
        "no_spawn_points_available" to "No hay puntos de aparición disponibles en este mapa",
        "no_spawn_point_set" to "Sin punto de aparición establecido",
        "change" to "Cambiar",
        "select" to "Seleccionar",
        "change_all_spawn_points" to "Cambiar Todos los Puntos de Aparición",
        "change_all_spawn_points_title" to "Reasignar Puntos de Aparición de Enemigos",
        "change_all_spawn_points_description" to "Algunos enemigos aparecen en posiciones que no son puntos de aparición en el mapa actual. Use este diálogo para reasignarlos a puntos de aparición válidos.",
        "from_spawn_point" to "Desde Posición",
        "to_spawn_point" to "Hacia Punto de Aparición",
        "apply_changes" to "Aplicar Cambios",
        "spawn_point_warning" to "Algunos enemigos aparecen fuera de puntos de aparición válidos",
        "target_text" to "Objetivo",
        "waypoint" to "Punto de Paso",
        "select_source_position" to "Seleccionar posición de origen",
        "select_target_position" to "Seleccionar posición de destino",
        "waypoint_exists_error" to "Ya existe una conexión de punto de paso desde esta posición",
        "remove_all_waypoints" to "Eliminar Todo",
        "confirm_remove_all_waypoints" to "¿Está seguro de que desea eliminar todas las conexiones de puntos de paso?",
        "click_to_connect_waypoints" to "Haga clic en los puntos de paso en el mapa para conectarlos",
        "select_on_map" to "Conectar Puntos de Paso",
        "show_connected" to "Mostrar conectados",
        "connect" to "Conectar",

        // Waypoint list features
        "waypoint_chains_title" to "Cadenas de Puntos de Paso",
        "unconnected_waypoint_warning" to "Punto de paso no conectado",
        "circular_dependency_warning" to "Dependencia circular",
        "waypoint_tree_view" to "Vista de Árbol",
        "waypoint_list_view" to "Vista de Lista",
        "click_source_waypoint" to "1. Haga clic en un origen (spawn o punto de paso)",
        "click_target_waypoint" to "2. Haga clic en un destino (punto de paso u objetivo)",
        "connection_mode_active" to "Modo de conexión activo",
        "cancel_connection" to "Cancelar",
        "drag_to_reorder" to "Arrastra para reordenar",
        "drag_to_add" to "Arrastra para agregar",

        // Entity lists
        "show_all_towers" to "Mostrar todas las torres",

        // Initial Setup Feature
        "select_position_on_map" to "Seleccionar posición en el mapa",
        "initial_setup_map" to "Mapa",
        "initial_setup_click_to_place" to "Haz clic en el mapa para colocar el elemento seleccionado",
        "initial_setup" to "Configuración Inicial",
        "initial_setup_info" to "Coloca torres, enemigos, trampas y barricadas en el mapa antes de que comience el nivel (opcional)",
        "initial_setup_towers" to "Torres",
        "initial_setup_enemies" to "Enemigos",
        "initial_setup_traps" to "Trampas",
        "initial_setup_barricades" to "Barricadas",
        "initial_setup_configuration" to "Configuración",
        "element_type" to "Tipo de Elemento",
        "selection_mode" to "Modo de Selección",
        "selection_mode_info" to "Haz clic en un elemento del mapa para seleccionarlo y eliminarlo",
        "placed_elements" to "Elementos Colocados",
        "tower_configuration" to "Configuración de Torre",
        "enemy_configuration" to "Configuración de Enemigo",
        "trap_configuration" to "Configuración de Trampa",
        "barricade_configuration" to "Configuración de Barricada",
        "selected_element" to "Elemento Seleccionado",
        "health_points" to "Puntos de Salud",
        "level_label" to "Nivel",
        "tower_type" to "Tipo de Torre",
        "dragon_name_label" to "Nombre del Dragón",
        "trap_type" to "Tipo de Trampa",

        // Initial Setup - Map tab sections and controls
        "initial_defenders" to "Torres Iniciales",
        "initial_attackers" to "Enemigos Iniciales",
        "initial_traps" to "Trampas Iniciales",
        "initial_barricades" to "Barricadas Iniciales",
        "add_initial_defender" to "Agregar Torre",
        "add_initial_attacker" to "Agregar Enemigo",
        "add_initial_trap" to "Agregar Trampa",
        "add_initial_barricade" to "Agregar Barricada",
        "edit_initial_defender" to "Editar Torre",
        "edit_initial_attacker" to "Editar Enemigo",
        "edit_initial_trap" to "Editar Trampa",
        "edit_initial_barricade" to "Editar Barricada",
        "no_initial_defenders" to "No hay torres colocadas inicialmente",
        "no_initial_attackers" to "No hay enemigos colocados inicialmente",
        "no_initial_traps" to "No hay trampas colocadas inicialmente",
        "no_initial_barricades" to "No hay barricadas colocadas inicialmente",
        "custom_health_optional" to "Salud Personalizada (opcional)",
        "dwarven_trap" to "Trampa Enana",
        "no_map_selected" to "Ningún mapa seleccionado. Por favor selecciona o crea un mapa primero.",
        "deselect" to "Deseleccionar",

        // User data synchronization
        "new_repository_data_title" to "Nuevo contenido disponible",
        "new_repository_data_message" to "Se han encontrado nuevos mapas y niveles en el repositorio que no están en sus datos del juego. ¿Desea agregarlos?",
        "sequence_will_be_replaced" to "La secuencia de niveles se actualizará.",
        "sequence_backup_warning" to "Nota: Si ha modificado el archivo de secuencia, deberá rehacer esos cambios. Su secuencia actual se respaldará en sequence-N.json.",
        "add_data" to "Agregar nuevo contenido",

        // Unsaved Changes Dialog
        "unsaved_changes_title" to "Cambios no guardados",
        "unsaved_changes_message" to "Tienes progreso no guardado en este nivel. ¿Qué te gustaría hacer?",
        "save_and_exit" to "Guardar y Salir",
        "discard_changes" to "Descartar Cambios",

        // End Turn Confirmation Dialog
        "end_turn_confirmation_title" to "¿Terminar turno?",
        "end_turn_confirmation_message" to "Tienes torres con puntos de acción sin usar y enemigos al alcance, o minas con acciones sin usar. ¿Estás seguro de que quieres terminar tu turno?",
        "end_turn_confirm" to "Terminar turno",
        "auto_attack_and_end_turn" to "Auto-Ataque y Terminar Turno",
        "auto_attack_warning" to "Nota: Después de completar el auto-ataque, si las minas o torres con habilidades de trampa o ataques duraderos aún tienen puntos de acción, puede usarlos antes de que termine el turno.",

        // Special Actions Remaining Dialog
        "special_actions_remaining_title" to "Acciones Especiales Disponibles",
        "special_actions_remaining_message" to "Auto-ataque completado, pero las siguientes torres aún tienen acciones que no se pueden automatizar efectivamente:",
        "dwarven_mine_actions" to "Minas: Pueden excavar o construir trampas",
        "alchemy_tower_actions" to "Torres de Alquimia: Los ataques duraderos se benefician del apuntado manual",
        "wizard_tower_actions" to "Torres de Mago: Pueden colocar trampas mágicas (nivel 10+)",
        "spike_spear_tower_actions" to "Torres de Picas/Lanzas: Pueden construir barricadas (nivel 10+)",
        "continue_turn" to "Continuar Turno",

        // Barricade System
        "barricade" to "Barricada",
        "gate" to "Puerta",
        "build_barricade" to "Construir barricada",
        "remove_barricade" to "Quitar barricada",
        "barricade_info_title" to "¡Habilidad de barricada desbloqueada!",
        "barricade_info_message" to "¡Tu torre de Lanzas ha alcanzado el nivel 10 (o torre de Picas nivel 20) y ahora puede construir barricadas!\nLas barricadas son estructuras de madera colocadas en casillas de camino adyacentes que bloquean el movimiento enemigo.\nLas barricadas de torre de Lanzas tienen PS = nivel - 10 (mínimo 1). Las barricadas de torre de Picas tienen PS = (nivel - 20) / 2 (mínimo 1).\nCuando los enemigos alcanzan una barricada, la atacan con daño igual a su nivel (los dragones causan 5× su nivel).\nSi se destruye una barricada, el enemigo se mueve a esa casilla.\nPuedes construir nuevas barricadas o reforzar las existentes, y hacer clic en las barricadas para quitarlas.",
        "remove_barricade_title" to "¿Eliminar Barricada?",
        "remove_barricade_message" to "¿Está seguro de que desea eliminar esta barricada?",
        "spike_barbs_info_title" to "¡Púas con Barbas Desbloqueadas!",
        "spike_barbs_info_message" to "¡Tu torre de Picas ha alcanzado el nivel 10 y ahora tiene barbas!\nCuando una torre de Picas de nivel 10+ ataca a un enemigo, reduce el movimiento del enemigo en 1 casilla por ataque.\nEste efecto se acumula: múltiples ataques de torres de Picas de nivel 10+ reducirán aún más el movimiento enemigo.\nLos enemigos siempre se moverán al menos 1 casilla por turno, incluso con múltiples efectos de barbas.",

        // Magical Trap System (Wizard Tower)
        "magical_trap" to "Trampa Mágica",
        "magical_trap_available" to "Trampa Mágica Disponible",
        "magical_trap_tutorial_title" to "¡Trampa Mágica Desbloqueada!",
        "magical_trap_tutorial_message" to "¡Tu torre de mago ha alcanzado el nivel 10 y ahora puede colocar trampas mágicas! Estas trampas teletransportan a los enemigos de vuelta a su punto de aparición cuando se activan. Después de colocar una trampa, hay un tiempo de enfriamiento de 10 turnos antes de poder colocar otra.",
        "remove_magical_trap_title" to "¿Eliminar Trampa Mágica?",
        "remove_magical_trap_message" to "¿Está seguro de que desea eliminar esta trampa mágica?",

        // Trap System
        "defensive_items" to "Objetos Defensivos",
        "remove_trap_title" to "¿Eliminar Trampa?",
        "remove_trap_message" to "¿Está seguro de que desea eliminar esta trampa?",

        // Generic
        "no" to "No",

        // Level Dependencies
        "level_dependencies" to "Dependencias de Nivel",
        "validation_passed" to "Validación Exitosa",
        "validation_failed" to "Validación Fallida",
        "missing_prerequisites" to "Niveles prerrequisitos faltantes",
        "circular_dependencies" to "Dependencias circulares detectadas",
        "final_stand_disconnected" to "El Último Bastión no está conectado a ningún punto de entrada",
        "unreachable_levels" to "Niveles inalcanzables",
        "edit_prerequisites" to "Editar Prerrequisitos",
        "select_prerequisites" to "Seleccione los niveles que deben completarse antes de desbloquear este nivel:",
        "required_count" to "Cantidad Requerida",
        "required_count_hint" to "Deje vacío para requerir todos los prerrequisitos. Ingrese un número para requerir solo esa cantidad.",
        "all" to "todos",
        "requires" to "Requiere",
        "entry_point" to "Punto de Entrada",
        "requires_all" to "Requiere completar todos:",

        // World Map Position Editor
        "world_map_positions" to "Mapa Mundial",
        "world_map_position_instructions" to "Seleccione un mapa de la lista, luego haga clic en el mapa mundial para establecer su posición. La posición se guarda como un permil (0-1000) de las dimensiones del mapa.",
        "no_position_set" to "Sin posición establecida",

        // Extended Area Attack Tutorials
        "extended_area_tutorial_title" to "¡Ataque de Área Extendido!",
        "extended_area_tutorial_message" to "¡Tu torre ha alcanzado el nivel 20 y ahora tiene un ataque de área extendido! Los ataques de bola de fuego y ácido ahora afectan a enemigos dentro de 2 casillas del objetivo en lugar de solo 1. ¡Esto hace que tus ataques de área sean mucho más poderosos contra grupos de enemigos!",

        // Wizard Tower First Use Tutorial
        "wizard_first_use_title" to "Torre de Mago",
        "wizard_first_use_message" to "¡La Torre de Mago es una poderosa torre de área de efecto que lanza bolas de fuego a los enemigos!\nCada bola de fuego daña al objetivo y a todos los enemigos en casillas adyacentes.\nTiene un tiempo de construcción más largo (2 turnos) pero puede devastar grupos de enemigos.\nEn el nivel 10, los magos pueden colocar trampas mágicas que teletransportan enemigos de vuelta al punto de aparición.\n¡En el nivel 20, el radio de la bola de fuego aumenta a 2 casillas!",

        // Alchemy Tower First Use Tutorial
        "alchemy_first_use_title" to "Torre de Alquimia",
        "alchemy_first_use_message" to "¡La Torre de Alquimia lanza ácido que causa daño con el tiempo!\nA diferencia de otras torres, el daño del ácido persiste durante múltiples rondas (base 2 turnos, aumenta con el nivel).\nEl ácido afecta al objetivo y a los enemigos adyacentes en un área pequeña.\nAunque el daño por turno es menor, el daño total con el tiempo puede ser muy efectivo.\n¡En el nivel 20, el área de ácido aumenta a 2 casillas!",

        // Ballista Tower First Use Tutorial
        "ballista_first_use_title" to "Torre de Ballesta",
        "ballista_first_use_message" to "¡La Ballesta es un arma de asedio de largo alcance con un alcance excepcional (5 casillas) y alto daño!\nSin embargo, tiene un alcance mínimo de 3 casillas y no puede atacar enemigos cercanos.\nRequiere 2 turnos para construirse.\nÚsala para atacar enemigos desde la distancia antes de que se acerquen demasiado, o colócala detrás de otras torres para máxima efectividad.",

        // Mine First Use Tutorial
        "mine_first_use_title" to "Mina Enana",
        "mine_first_use_message" to "¡La Mina Enana es una estructura especial que genera monedas mediante operaciones mineras!\nA diferencia de las torres de combate, las minas usan la acción \"cavar\" para encontrar recursos valiosos (escombros, latón, plata, oro, gemas o diamantes).\nLas minas también pueden construir trampas que dañan a los enemigos.\nEn niveles más altos, las minas pueden cavar más veces por turno y alcanzar más lejos.\nAdvertencia: ¡Los dragones son codiciosos y destruirán las minas para reclamar el tesoro!",

        // River/Raft feature tutorial
        "river_info_title" to "Mecánicas del Río",
        "river_info_placement" to "¡Puedes colocar torres en casillas de río! Cuando lo hagas, se colocarán en balsas.",
        "river_info_movement" to "Las balsas se mueven automáticamente con el flujo del río al final de cada turno. La velocidad del flujo determina cuántas casillas se mueven (1 o 2 casillas).",
        "river_info_destruction" to "Las balsas se destruyen si alcanzan un remolino o se mueven fuera de los límites del mapa. La torre en la balsa también se destruye.",
        "river_info_bridges" to "Los puentes bloquean el movimiento de las balsas. Las balsas no pueden pasar a través de puentes que cruzan el río. Múltiples balsas en el mismo río se mueven en orden - las que están río abajo se mueven primero.",
        "mine_on_river_warning_title" to "No se puede colocar mina en el río",
        "mine_on_river_warning_message" to "Las minas enanas no se pueden colocar en casillas de río. Las minas requieren tierra firme y no se pueden construir en balsas. Por favor selecciona un área de construcción en tierra.",

        // Green Witch enemy tutorial
        "green_witch_info_title" to "¡Alerta de Bruja Verde!",
        "green_witch_info_healing" to "¡La Bruja Verde puede curar a otros enemigos! Al final de cada turno enemigo, cura a todos los enemigos adyacentes por 5 veces su nivel (ej: bruja nivel 2 cura 10 PS por turno).",
        "green_witch_info_strategy" to "Se moverá hacia Ewhad si está herido para curarlo. ¡Derrota a la Bruja Verde rápidamente o las batallas serán mucho más difíciles!",

        // Red Witch enemy tutorial
        "red_witch_info_title" to "¡Alerta de Bruja Roja!",
        "red_witch_info_disabling" to "¡La Bruja Roja puede desactivar tus torres! Desactiva la torre lista más cercana de su nivel o inferior durante 3 turnos.",
        "red_witch_info_strategy" to "Las torres desactivadas no pueden atacar y muestran \"Desactivado: XT\" en su panel de información. ¡Mejora tus torres a niveles superiores o derrota a la Bruja Roja rápidamente!",

        // Dig outcome table
        "dig_outcome_name" to "Nombre",
        "dig_outcome_chance" to "Probabilidad (%%)",
        "dig_outcome_reward" to "Recompensa",

        // Delete confirmation
        "delete_save_game" to "Eliminar partida guardada",
        "delete_save_game_confirm" to "¿Estás seguro de que deseas eliminar esta partida guardada?",

        // River properties editor
        "speed_slow" to "1 (Lento)",
        "speed_fast" to "2 (Rápido)",
        "river_properties" to "Propiedades del río",
        "flow_direction" to "Dirección del flujo:",
        "flow_speed" to "Velocidad del flujo:",

        // Location and Connection Editor
        "add_location" to "+ Añadir ubicación",
        "add_location_dialog_title" to "Añadir ubicación",
        "location_name" to "Nombre de ubicación",
        "select_levels" to "Seleccionar niveles:",
        "edit_connection" to "Editar conexión",
        "default_connection_type" to "Tipo de conexión predeterminado:",
        "add_control_point" to "Añadir punto de control:",
        "y_coordinate" to "Y",
        "locations" to "Ubicaciones",
        "auto_connect_by_dependencies" to "Conectar automáticamente por dependencias",
        "edit_location" to "Editar ubicación",
        "all_road" to "Todo carretera",
        "all_sea" to "Todo mar",
        "road" to "Carretera",
        "sea" to "Mar",
        "waypoints_range" to "Puntos de ruta (0-1000):",
        "add_connection" to "Añadir conexión",
        "select_two_locations" to "Seleccione dos ubicaciones para conectar:",
        "from" to "Desde:",
        "to" to "Hasta:",
        "connection_type" to "Tipo de conexión:",
        "location_icon_optional" to "Icono de ubicación (Opcional)",
        "no_icon_selected" to "Ningún icono seleccionado (usará marcador numerado)",
        "available_icons" to "Iconos disponibles:",
        "invalid_icon" to "Icono no válido",
        "info" to "Info",

        // Editor Info
        "editor_info_title" to "Guía del Editor de Niveles",
        "editor_info_intro" to "¡Bienvenido al Editor de Niveles! Esta herramienta te permite crear mapas personalizados, niveles y secuencias de niveles para Defender of Bravorio.",
        "editor_info_workflow_title" to "Primeros Pasos",
        "editor_info_workflow_text" to "Para agregar nuevos niveles al juego: Primero, selecciona o crea un mapa en el Editor de Mapas. Luego, crea un nivel usando ese mapa en el Editor de Niveles. Finalmente, vincula el nivel en el Mapa Mundial para hacerlo visible y jugable en el juego.",
        "editor_info_copy_hint" to "Puedes copiar mapas y niveles existentes y adaptarlos para crear contenido nuevo rápidamente. Esta es una excelente manera de aprender e iterar sobre tus diseños.",
        "editor_info_restore_hint" to "El botón Restaurar Datos del Juego en Configuración restaura los datos del juego desde el propio repositorio del juego (almacenado localmente, no en línea). Cuando uses esta función, tu versión anterior con cualquier cambio de usuario se guardará con un nuevo nombre en la misma carpeta, por lo que tu trabajo se conserva.",
        "editor_info_file_location_title" to "Ubicación de Almacenamiento de Archivos",
        "editor_info_file_location_text" to "Todos los datos del editor se almacenan en formato JSON en tu sistema de archivos local:",
        "editor_info_file_location_linux_mac" to "Linux/Mac: ~/.defender-of-bravorio/gamedata/",
        "editor_info_file_location_windows" to "Windows: %%USERPROFILE%%\\\\.defender-of-bravorio\\\\gamedata\\\\",
        "editor_info_directory_structure_title" to "Estructura de Directorios",
        "editor_info_directory_structure_text" to "maps/ - Contiene todas las definiciones de mapas - levels/ - Contiene todas las definiciones de niveles - sequence.json - Define el orden de niveles - worldmap.json - Define las posiciones del mapa mundial",
        "editor_info_map_editor_title" to "Editor de Mapas",
        "editor_info_map_editor_text" to "El Editor de Mapas te permite crear el diseño de cuadrícula para tus niveles. Los mapas definen la cuadrícula hexagonal, puntos de generación, caminos y áreas de construcción donde se pueden colocar torres.",
        "editor_info_map_editor_features" to "Seleccionar y colocar tipos de casillas (PATH, BUILD_AREA, ISLAND, NO_PLAY, SPAWN_POINT, TARGET, RIVER) - Pintar casillas haciendo clic o arrastrando - Configurar propiedades de río (dirección y velocidad de flujo) - Hacer zoom con Ctrl+Rueda o botones de zoom - Contraer el encabezado para más espacio de edición - Cambiar todas las casillas NO_PLAY a PATH de una vez",
        "editor_info_level_editor_title" to "Editor de Niveles",
        "editor_info_level_editor_text" to "El Editor de Niveles te permite crear niveles de juego utilizando mapas existentes. Cada nivel hace referencia a un mapa y define los enemigos, recursos y torres disponibles.",
        "editor_info_level_editor_features" to "Seleccionar un mapa para tu nivel - Establecer monedas iniciales y puntos de salud - Configurar apariciones de enemigos por turno - Elegir qué tipos de torres están disponibles - Agregar puntos de generación y puntos de ruta - Configurar restricciones de torres y reglas especiales",
        "editor_info_level_sequence_title" to "Secuencia de Niveles",
        "editor_info_level_sequence_text" to "La pestaña de Secuencia de Niveles te permite organizar los niveles en el orden en que aparecen en el juego. Esto define la progresión y la curva de dificultad.",
        "editor_info_level_sequence_features" to "Arrastrar y soltar niveles para reordenar - Usar los botones arriba y abajo para mover niveles - Agregar niveles a la secuencia - Eliminar niveles de la secuencia - Establecer dependencias de niveles",
        "editor_info_world_map_title" to "Posiciones del Mapa Mundial",
        "editor_info_world_map_text" to "La pestaña de Posiciones del Mapa Mundial te permite definir dónde aparecen los niveles en el mapa mundial y cómo están conectados.",
        "editor_info_world_map_features" to "Establecer coordenadas X/Y para cada nivel - Crear conexiones entre niveles (camino o mar) - Conectar automáticamente niveles según dependencias - Configurar estilos visuales de conexión - Definir puntos de ruta para caminos de conexión",
        "editor_info_tips_title" to "Consejos",
        "editor_info_tips_text" to "Guarda frecuentemente para evitar perder trabajo - Prueba tus niveles en el juego para asegurarte de que estén balanceados - Usa los niveles existentes como plantillas - Los mapas pueden reutilizarse en múltiples niveles - La secuencia determina qué niveles son jugables",

        // Sticker tagline
        "game_sticker_tagline" to "Open Source Turn Based Fantasy Tower Defense Game",

        // Level names
        "level_welcome_to_norbenor_title" to "Bienvenido a Defender of Bravorio",
        "level_welcome_to_norbenor_subtitle" to "Tutorial",
        "level_the_first_wave_title" to "La Primera Ola",
        "level_mixed_forces_title" to "Fuerzas Mixtas",
        "level_the_ork_invasion_title" to "La Invasión Ork",
        "level_dark_magic_rises_title" to "La Magia Oscura Se Levanta",
        "level_the_final_stand_title" to "La Última Batalla",

        // Specific level names
        "level_the_plains_title" to "Las Llanuras",
        "level_the_plains_subtitle" to "Batalla en Campo Abierto",
        "level_the_spiral_challenge_title" to "El Desafío de la Espiral",
        "level_the_spiral_challenge_subtitle" to "Navega por la Espiral",
        "level_the_dance_title" to "La Danza",
        "level_the_dance_subtitle" to "Sigue el Ritmo",
        "level_the_rush_title" to "La Embestida",
        "level_the_rush_subtitle" to "Defiende Contra la Embestida",
        "level_the_woods_first_incursion_title" to "Los Bosques - Primera Incursión",
        "level_the_woods_first_incursion_subtitle" to "Guarda los Senderos del Bosque",
        "level_the_woods_full_assault_title" to "Los Bosques - Asalto Total",
        "level_the_woods_full_assault_subtitle" to "Libera Todas las Defensas",
        "level_the_fast_and_furious_title" to "Rápido y Furioso",
        "level_the_fast_and_furious_subtitle" to "Desafío de Un HP",
        "level_the_cross_title" to "La Cruz",
        "level_the_cross_subtitle" to "Cuatro Caminos Divididos",
        "level_the_winding_path_title" to "El Camino Sinuoso",
        "level_the_winding_path_subtitle" to "Un Camino Largo y Tortuoso",
        "level_the_fortress_title" to "La Fortaleza",
        "level_the_fortress_1_first_attacks_subtitle" to "Primeros Ataques",
        "level_the_fortress_2_orks_marching_subtitle" to "Los Orks Están Marchando",
        "level_the_fortress_3_necromancer_subtitle" to "El Nigromante",
        "level_the_fortress_4_magic_assault_subtitle" to "Asalto Mágico",
        "level_the_fortress_5_mighty_forces_subtitle" to "Fuerzas Poderosas",
        "level_ewhads_challenge_title" to "Desafío de Ewhad",
        "level_the_creek_title" to "El Arroyo",
        "level_the_island_title" to "La Isla",
        "level_the_river_title" to "El Río",
        "level_creek_valley_title" to "Valle del Arroyo",
        "level_maelstrom_title" to "Vorágine",
        "level_defend_the_city_title" to "Defiende la Ciudad",
        "level_prison_break_title" to "Fuga de la Prisión",
        "level_prison_break_subtitle" to "Trasgos capturados intentan escapar",
        "level_the_barricades_title" to "Las Barricadas",
        "level_the_labyrinth_title" to "El Laberinto",
        "level_the_tower_of_the_hermit_title" to "La Torre del Ermitaño",
        "level_the_tower_of_the_hermit_subtitle" to "Una sola Torre para defender el Camino",
        "level_the_witches_title" to "Las Brujas",

        // Map names
        "map_tutorial_name" to "Mapa Tutorial",
        "map_straight_name" to "Mapa Recto",
        "map_plains_name" to "Las Llanuras",
        "map_spiral_name" to "Mapa Desafío de la Espiral",
        "map_dance_name" to "La Danza",
        "map_the_rush_name" to "La Embestida",
        "map_woods_name" to "Los Bosques",
        "map_fast_and_furious_name" to "Mapa Rápido y Furioso",
        "map_the_cross_name" to "La Cruz",
        "map_winding_path_name" to "El Camino Sinuoso",
        "map_the_fortress_name" to "La Fortaleza",
        "map_ewhads_challenge_name" to "Desafío de Ewhad",
        "map_the_creek_name" to "El Arroyo",
        "map_the_island_name" to "La Isla",
        "map_the_river_name" to "El Río",
        "map_creek_valley_name" to "Valle del Arroyo",
        "map_the_maelstrom_name" to "La Vorágine",
        "map_the_city_name" to "La Ciudad",
        "map_the_prison_name" to "La Prisión",
        "map_the_single_tower_name" to "La Torre Solitaria",
        "map_the_barricades_name" to "Las Barricadas",
        "map_the_labyrinth_name" to "El Laberinto",
        "map_back_and_forth_path_name" to "Camino de Ida y Vuelta",
        "map_curved_path_name" to "Camino Curvo",
        "map_obstacle_path_name" to "Camino con Obstáculos",

        // Location names
        "location_tutorial_name" to "Tutorial",
        "location_the_beginning_name" to "El Comienzo",
        "location_the_plains_name" to "Las Llanuras",
        "location_the_spiral_name" to "La Espiral",
        "location_the_dance_name" to "La Danza",
        "location_the_village_name" to "El Pueblo",
        "location_the_woods_name" to "Los Bosques",
        "location_the_fast_name" to "Los Rápidos",
        "location_the_cross_name" to "La Cruz",
        "location_the_winding_path_name" to "El Camino Sinuoso",
        "location_the_fortress_name" to "La Fortaleza",
        "location_ewhads_challege_name" to "Desafío de Ewhad",
        "location_the_creek_name" to "El Arroyo",
        "location_the_island_name" to "La Isla",
        "location_the_river_name" to "El Río",
        "location_creek_valley_name" to "Valle del Arroyo",
        "location_the_maelstrom_name" to "La Vorágine",
        "location_the_prison_name" to "La Prisión",
        "location_the_city_name" to "La Ciudad",
        "location_the_tower_of_the_hermit_name" to "La Torre del Ermitaño",

        // Player profiles
        "player_create_title" to "Crear nuevo jugador",
        "player_create_prompt" to "Ingresa tu nombre de jugador",
        "player_edit_title" to "Editar nombre del jugador",
        "player_edit_prompt" to "Ingresa un nuevo nombre para este jugador",
        "player_name" to "Nombre del jugador",
        "player_name_empty_error" to "El nombre del jugador no puede estar vacío",
        "player_name_too_long_error" to "El nombre del jugador es demasiado largo (máx. 50 caracteres)",
        "player_name_exists_error" to "Ya existe un jugador con este nombre",
        "player_select_title" to "Seleccionar jugador",
        "player_no_profiles" to "No se encontraron perfiles de jugador. ¡Crea uno nuevo para empezar a jugar!",
        "player_new" to "Nuevo jugador",
        "player_delete_confirm_title" to "¿Eliminar jugador?",
        "switch_player" to "Cambiar jugador",

        // Game data error dialog
        "error_missing_repository_data_title" to "Faltan datos del juego",
        "error_missing_repository_data_message" to "Faltan archivos de datos críticos del juego o están vacíos. El juego no puede iniciarse sin estos archivos.",
        "error_missing_repository_data_categories" to "Categorías de datos faltantes:",
        "error_missing_repository_data_reinstall" to "Por favor, reinstala el juego o restaura los datos del juego desde el menú de Configuración.",

        // Game data transfer options
        "game_data_transfer" to "Transferencia de datos del juego",
        "game_data_transfer_description" to "Incluir el progreso del jugador (niveles ganados/desbloqueados) al descargar partidas guardadas",
        "export_game_progress" to "Exportar progreso del juego",
        "export_game_progress_description" to "Descargar solo tu progreso de nivel sin datos de guardado",
        "import_game_progress" to "Importar progreso del juego",

        // World map list conflict dialog
        "world_map_conflict_title" to "Conflicto de progreso del mapa mundial",
        "world_map_conflict_message" to "El progreso del mapa mundial en este archivo guardado difiere de tu progreso actual. ¿Qué versión te gustaría conservar?",
        "world_map_conflict_differences" to "Diferencias:",
        "world_map_conflict_level" to "Nivel",
        "world_map_conflict_saved" to "Guardado",
        "world_map_conflict_current" to "Actual",
        "world_map_conflict_use_saved" to "Usar progreso guardado",
        "world_map_conflict_use_current" to "Mantener progreso actual",

        // Level status display
        "level_status_locked" to "Bloqueado",
        "level_status_unlocked" to "Desbloqueado",
        "level_status_won" to "Ganado",
        "level_status_unknown" to "Desconocido",

        // Test levels
        "show_testing_levels" to "Mostrar niveles de prueba",
        "test_level" to "Nivel de prueba",
        "allow_auto_attack" to "Permitir Auto-Ataque",
        "connected_to_previous_level" to "Conectar con el nivel anterior",

        // Auto-Attack feature
        "auto_attack_info_title" to "Función de Auto-Ataque",
        "auto_attack_info_message" to "Ahora puede usar la función de Auto-Ataque. Cuando selecciona \"Terminar Turno\" y quedan puntos de acción utilizables, el diálogo ofrece la opción \"Auto-Ataque y Terminar Turno\". Entonces, las torres con puntos de acción restantes atacan automáticamente a los enemigos. Ataca a los enemigos por prioridad (primero jefes, luego enemigos especiales). Si quedan acciones (minas, trampas, ataques de ácido sin enemigo en alcance), recibe un mensaje indicando qué tipo de acción sigue siendo utilizable, de lo contrario el turno termina.",

        // Level handoff dialog
        "level_handoff_title" to "¿Cómo quieres empezar?",
        "level_handoff_continue" to "Continuar desde el nivel anterior",
        "level_handoff_fresh_start" to "Empezar de nuevo",
        "level_handoff_no_towers" to "Sin torres",

        // Platform information
        "platform_information_title" to "Información de plataforma",
        "platform_information_label" to "Plataforma actual:",

        // Initial language selection
        "initial_language_title" to "Elige tu idioma",
        "initial_language_prompt" to "Selecciona tu idioma preferido para el juego",
        "initial_language_continue" to "Continuar",

        // Time for break
        "time_for_break_title" to "¿Hora de un descanso?",
        "time_for_sleep_title" to "¿Hora de dormir?",
        "time_for_sleep_close_to_midnight" to "Es casi medianoche.",
        "time_for_sleep_midnight" to "Es medianoche.",
        "time_for_sleep_after_midnight" to "Es pasada la medianoche.",

        // Installation info
        "installation_info" to "Info de Instalación",
        "installation_info_title" to "Cómo instalar Defender of Bravorio",
        "installation_windows_title" to "Windows",
        "installation_windows_step1" to "1. Descarga el instalador (.exe o .msi) desde GitHub Releases",
        "installation_windows_step2" to "2. Ejecuta el instalador",
        "installation_windows_step3" to "3. Si aparece Windows Defender SmartScreen con una advertencia:",
        "installation_windows_step3a" to "• Haz clic en \"Más información\"",
        "installation_windows_step3b" to "• Luego haz clic en \"Ejecutar de todas formas\"",
        "installation_windows_note" to "Esta advertencia aparece porque el juego no está firmado con un certificado comercial. El juego es seguro de instalar.",
        "installation_android_title" to "Android",
        "installation_android_step1" to "1. Habilita \"Instalar aplicaciones desconocidas\" en Ajustes:",
        "installation_android_step1a" to "• Ve a Ajustes > Aplicaciones > Acceso especial > Instalar aplicaciones desconocidas",
        "installation_android_step1b" to "• Selecciona tu navegador y habilita \"Permitir desde esta fuente\"",
        "installation_android_step2" to "2. Descarga el APK desde GitHub Releases",
        "installation_android_step3" to "3. Abre el archivo APK descargado",
        "installation_android_step4" to "4. Toca \"Instalar\" cuando se te solicite",
        "installation_android_note" to "Por seguridad, deshabilita \"Instalar aplicaciones desconocidas\" después de la instalación.",
        "installation_ios_title" to "iOS",
        "installation_ios_step1" to "1. Instala desde App Store (cuando esté disponible)",
        "installation_ios_step2" to "2. O compila desde el código fuente usando Xcode",
        "installation_linux_title" to "Linux",
        "installation_linux_step1" to "1. Descarga el paquete desde GitHub Releases:",
        "installation_linux_step1a" to "• .deb para Debian/Ubuntu",
        "installation_linux_step1b" to "• .rpm para Fedora/Red Hat",
        "installation_linux_step2" to "2. Instala el paquete desde terminal:",
        "installation_linux_step2a" to "• Debian/Ubuntu: sudo dpkg -i defender-of-bravorio.deb",
        "installation_linux_step2b" to "• Fedora/Red Hat: sudo rpm -i defender-of-bravorio.rpm",
        "installation_linux_step3" to "3. Inicia desde el menú de aplicaciones",
        "installation_macos_title" to "macOS",
        "installation_macos_step1" to "1. Descarga el archivo .dmg desde GitHub Releases",
        "installation_macos_step2" to "2. Abre el archivo .dmg y arrastra Defender of Bravorio a la carpeta Aplicaciones",
        "installation_macos_step3" to "3. Inicia el juego desde la carpeta Aplicaciones",
        "installation_macos_note" to "Si macOS Gatekeeper impide abrir la app, ve a Preferencias del Sistema > Privacidad y seguridad y haz clic en \"Abrir de todos modos\"",
        "installation_web_title" to "Web/Navegador",
        "installation_web_step1" to "¡No se necesita instalación!",
        "installation_web_step2" to "Solo visita la URL del juego en cualquier navegador moderno (Chrome, Firefox, Safari, Edge)",
        "installation_steam_deck_title" to "Steam Deck",
        "installation_steam_deck_step1" to "1. Cambiar al Modo Escritorio: Pulsa el botón STEAM, navega a Energía y selecciona \"Cambiar a Escritorio\"",
        "installation_steam_deck_step2" to "2. Descarga o instala el juego (el archivo suele estar en /home/deck/ o en una carpeta de descarga personalizada)",
        "installation_steam_deck_step3" to "3. Abre el cliente de Steam en Modo Escritorio",
        "installation_steam_deck_step4" to "4. Haz clic en Juegos en el menú superior y selecciona \"Añadir un juego que no es de Steam a Mi biblioteca\"",
        "installation_steam_deck_step5" to "5. Busca el archivo ejecutable del juego (normalmente en /home/deck/ o en una carpeta de descarga personalizada)",
        "installation_steam_deck_step6" to "6. Marca la casilla junto al juego y haz clic en \"Añadir programas seleccionados\"",
        "installation_steam_deck_step7" to "7. Haz doble clic en el icono \"Volver al Modo Juego\" en el escritorio",
        "installation_steam_deck_note" to "El juego aparecerá ahora en tu Biblioteca bajo la pestaña \"No es de Steam\".",
        "installation_details_link" to "Para instrucciones detalladas, consulta INSTALL.md en el repositorio de GitHub.",

        // Player profile screen
        "player_profile" to "Perfil del Jugador",
        "player_created" to "Jugador Creado",
        "abilities" to "Habilidades",

        // Achievements
        "achievements" to "Logros",
        "achievements_earned" to "Logros Obtenidos",
        "no_achievements_yet" to "No hay logros aún",
        "achievement_unlocked" to "¡Logro Desbloqueado!",
        "achievement_build_tower_name" to "Primera Torre",
        "achievement_build_tower_desc" to "Construye tu primera torre",
        "achievement_upgrade_tower_name" to "Mejora de Torre",
        "achievement_upgrade_tower_desc" to "Mejora una torre al siguiente nivel",
        "achievement_sell_tower_name" to "Comerciante de Torres",
        "achievement_sell_tower_desc" to "Vende una torre por monedas",
        "achievement_undo_tower_name" to "Segundos Pensamientos",
        "achievement_undo_tower_desc" to "Deshaz la colocación de una torre",
        "achievement_build_raft_name" to "Primera Balsa",
        "achievement_build_raft_desc" to "Construye tu primera balsa en un río",
        "achievement_upgrade_raft_name" to "Mejora de Balsa",
        "achievement_upgrade_raft_desc" to "Mejora una torre de balsa al siguiente nivel",
        "achievement_sell_raft_name" to "Comerciante de Balsas",
        "achievement_sell_raft_desc" to "Vende una balsa por monedas",
        "achievement_undo_raft_name" to "Recuperar Balsa",
        "achievement_undo_raft_desc" to "Deshaz la colocación de una balsa",
        "achievement_lose_raft_map_edge_name" to "Perdido en el Mar",
        "achievement_lose_raft_map_edge_desc" to "Pierde una balsa cuando fluye fuera del borde del mapa",
        "achievement_lose_raft_maelstrom_name" to "En el Remolino",
        "achievement_lose_raft_maelstrom_desc" to "Pierde una balsa cuando se hunde en un remolino",
        "achievement_win_level_name" to "Victoria",
        "achievement_win_level_desc" to "Gana tu primer nivel",
        "achievement_lose_level_name" to "Derrota",
        "achievement_lose_level_desc" to "Pierde un nivel",
        "achievement_win_level_full_hp_name" to "Victoria Perfecta",
        "achievement_win_level_full_hp_desc" to "Gana un nivel sin perder puntos de salud",
        "achievement_win_level_one_hp_name" to "Por los Pelos",
        "achievement_win_level_one_hp_desc" to "Gana un nivel con solo un punto de salud restante",
        "achievement_kill_two_enemies_same_turn_name" to "Doble Muerte",
        "achievement_kill_two_enemies_same_turn_desc" to "Mata al menos 2 enemigos en el mismo turno",
        "achievement_kill_two_enemies_same_attack_name" to "Multi-Muerte",
        "achievement_kill_two_enemies_same_attack_desc" to "Mata al menos 2 enemigos con un solo ataque",
        "achievement_kill_ogre_name" to "Asesino de Ogros",
        "achievement_kill_ogre_desc" to "Mata un Ogro",
        "achievement_kill_evil_wizard_name" to "Cazador de Magos",
        "achievement_kill_evil_wizard_desc" to "Mata un Mago Malvado",
        "achievement_kill_demon_name" to "Asesino de Demonios",
        "achievement_kill_demon_desc" to "Mata un Demonio",
        "achievement_kill_ewhad_name" to "Ewhad Derrotado",
        "achievement_kill_ewhad_desc" to "Mata al jefe Ewhad",
        "achievement_kill_witch_name" to "Cazador de Brujas",
        "achievement_kill_witch_desc" to "Mata una Bruja",
        "achievement_dig_first_time_name" to "Primera Excavación",
        "achievement_dig_first_time_desc" to "Excava en una mina enana por primera vez",
        "achievement_find_gold_name" to "Buscador de Oro",
        "achievement_find_gold_desc" to "Encuentra oro mientras excavas en una mina",
        "achievement_find_diamond_name" to "Cazador de Diamantes",
        "achievement_find_diamond_desc" to "Encuentra un diamante mientras excavas en una mina",
        "achievement_summon_dragon_name" to "Dragón Despertado",
        "achievement_summon_dragon_desc" to "Invoca un dragón excavando demasiado profundo",
        "achievement_reduce_dragon_level_name" to "Domador de Dragones",
        "achievement_reduce_dragon_level_desc" to "Reduce el nivel de un dragón",
        "achievement_increase_dragon_level_name" to "Dragón Potenciado",
        "achievement_increase_dragon_level_desc" to "El nivel de un dragón aumenta",
        "achievement_kill_dragon_name" to "Matadragones",
        "achievement_kill_dragon_desc" to "Mata un dragón",
        "achievement_build_ten_towers_name" to "Maestro de Torres",
        "achievement_build_ten_towers_desc" to "Construye al menos 10 torres en un solo nivel",
        "achievement_build_ten_rafts_name" to "Maestro de Balsas",
        "achievement_build_ten_rafts_desc" to "Construye al menos 10 balsas en un solo nivel",
        "achievement_destroy_bridge_name" to "Destructor de Puentes",
        "achievement_destroy_bridge_desc" to "Destruye un puente",
        "achievement_build_barricade_name" to "Primera Barricada",
        "achievement_build_barricade_desc" to "Construye tu primera barricada",
        "achievement_add_health_barricade_name" to "Fortificado",
        "achievement_add_health_barricade_desc" to "Añade puntos de salud a una barricada existente",
        "achievement_first_stat_upgrade_name" to "Primera Mejora",
        "achievement_first_stat_upgrade_desc" to "Gasta tu primer punto de habilidad para mejorar una habilidad",
        "achievement_first_spell_unlock_name" to "Hechicero",
        "achievement_first_spell_unlock_desc" to "Desbloquea tu primer hechizo usando puntos de habilidad",
        "achievement_construction_level_3_name" to "Maestro Constructor",
        "achievement_construction_level_3_desc" to "Alcanza el nivel 3 de Construcción para desbloquear Bases de Torres",
        "achievement_player_level_10_name" to "Defensor Experimentado",
        "achievement_player_level_10_desc" to "Alcanza el nivel 10 de jugador ganando XP",
        "achievement_player_level_100_name" to "Defensor Legendario",
        "achievement_player_level_100_desc" to "Alcanza el nivel 100 de jugador ganando XP",

        // Official and user content
        "official" to "Oficial",
        "user_levels" to "Niveles de Usuario",
        "community_levels" to "Comunidad",
        "user_map" to "Mapa de Usuario",
        "official_level" to "Nivel Oficial",
        "user_level" to "Nivel de Usuario",
        "official_map_info" to "Este es un mapa oficial. Puedes copiarlo para crear una versión de usuario.",
        "official_level_info" to "Este es un nivel oficial. Puedes copiarlo para crear una versión de usuario.",
        "official_data_changed_title" to "Datos Oficiales del Juego Modificados",
        "official_data_changed_message" to "Has realizado cambios en los datos oficiales del juego (mapas o niveles).\n\nEstos cambios se sobrescribirán cuando reinicies el juego, ya que el contenido oficial se restaura desde el repositorio en cada inicio.\n\nPara conservar tus cambios, considera copiar el contenido oficial para crear versiones de usuario en su lugar.",
        "understood" to "Entendido",
        "official_level_saved_warning_title" to "Nivel Oficial Guardado",
        "official_level_saved_warning_message" to "Has guardado un nivel oficial.\n\nEstos cambios se sobrescribirán cuando reinicies el juego, ya que el contenido oficial se restaura desde el repositorio en cada inicio.",
        "user_map_not_allowed_title" to "Mapa de Usuario No Permitido",
        "user_map_not_allowed_message" to "Los niveles oficiales solo pueden usar mapas oficiales.\n\nPara usar este mapa, cópialo para crear una versión oficial, o crea un nivel de usuario en su lugar.",

        // Info Panel tabs
        "info_tab_installation" to "Instalación",
        "info_tab_audio_licenses" to "Licencias de Audio",
        "info_tab_license" to "Licencia",
        "info_tab_keyboard_shortcuts" to "Atajos de Teclado",
        "info_tab_backend" to "Cuenta y Privacidad",
        "info_tab_feedback" to "Comentarios",

        // Account and privacy
        "backend_info_title" to "Cuenta y Privacidad",
        "backend_info_logging_heading" to "¿Qué se registra?",
        "backend_info_logging_body" to "Cuando abres el juego, comienzas un nivel o lo terminas (ganando, perdiendo o saliendo), se envía un evento al servidor propio del juego.\nCada evento incluye la fecha y hora del servidor, la versión del juego y la plataforma que usas (escritorio, móvil o web).\nSi has iniciado sesión, tu nombre de usuario también se guarda junto con el evento.\nDe lo contrario, los eventos son completamente anónimos: no se registra ningún nombre de usuario, ID de usuario ni dirección IP.\nCuando un nivel termina (ganado, perdido o abandonado), también se registra el número de turno actual.\n\nEstos datos se usan para entender cuántas personas juegan e identificar niveles que puedan ser demasiado difíciles.\nNo se comparten datos con terceros.\nSi juegas sin conexión, las llamadas de registro fallan silenciosamente — el juego funciona completamente sin internet.",
        "backend_info_account_heading" to "Cuenta de usuario opcional",
        "backend_info_account_body" to "Una cuenta es completamente opcional — puedes jugar el juego completo sin registrarte. Con una cuenta gratuita puedes:\n\n• Guardar tu progreso en el servidor y continuar en cualquier dispositivo\n• Cambiar entre escritorio, móvil y web — y retomar exactamente donde lo dejaste\n• Subir tus propios mapas y niveles como contenido de la comunidad para que otros los descubran y jueguen\n• Descargar y jugar niveles creados por otros jugadores",
        "backend_info_account_how_heading" to "¿Cómo obtener una cuenta?",
        "backend_info_account_how_body" to "Haz clic en el botón de inicio de sesión en la pantalla de inicio. Aparecerán un código de inicio de sesión y una URL — abre la URL en un navegador (en tu teléfono u otro dispositivo) e introduce el código para iniciar sesión o crear una cuenta gratuita. Solo se requiere una dirección de correo electrónico.",

        // Keyboard shortcuts
        "keyboard_shortcuts_title" to "Atajos de Teclado",
        "keyboard_shortcuts_gameplay_section" to "Pantalla de Juego",
        "keyboard_shortcuts_worldmap_section" to "Mapa del Mundo",
        "keyboard_shortcuts_abilities_section" to "Pantalla de Habilidades / XP",
        "keyboard_shortcut_key_label" to "Tecla",
        "keyboard_shortcut_description_label" to "Acción",
        "keyboard_shortcut_where_label" to "Dónde",
        "keyboard_shortcut_attack" to "Atacar con la torre seleccionada (confirmar objetivo)",
        "keyboard_shortcut_auto_attack" to "Ataque automático de todas las torres y fin de turno",
        "keyboard_shortcut_cheat" to "Abrir diálogo de código trampa",
        "keyboard_shortcut_enemy_list" to "Mostrar/ocultar lista de enemigos",
        "keyboard_shortcut_end_turn" to "Confirmar ataque / fin de turno / iniciar batalla / cancelar compra",
        "keyboard_shortcut_save" to "Guardar partida",
        "keyboard_shortcut_pan_up" to "Desplazar mapa hacia arriba",
        "keyboard_shortcut_pan_down" to "Desplazar mapa hacia abajo",
        "keyboard_shortcut_pan_left" to "Desplazar mapa hacia la izquierda",
        "keyboard_shortcut_pan_right" to "Desplazar mapa hacia la derecha",
        "keyboard_shortcut_tab_next_tower" to "Cambiar tipo de torre (fase construcción) / seleccionar siguiente torre (batalla)",
        "keyboard_shortcut_shift_tab_prev_tower" to "Cambiar tipo de torre hacia atrás / seleccionar torre anterior",
        "keyboard_shortcut_center_selected_tower" to "Centrar el mapa en la torre seleccionada",
        "keyboard_shortcut_center_next_spawn_point" to "Centrar el mapa en el siguiente punto de aparición",
        "keyboard_shortcut_upgrade_selected_tower" to "Mejorar la torre seleccionada",
        "keyboard_shortcut_undo_or_sell_selected_tower" to "Deshacer o vender la torre seleccionada",
        "keyboard_shortcut_toggle_spell_menu" to "Abrir/cerrar menú de hechizos",
        "keyboard_shortcut_switch_to_tower_mode" to "Volver al modo torres",
        "auto_jump_to_next_tower" to "Saltar automáticamente a la siguiente torre accionable",
        "keyboard_shortcuts_note" to "Nota: Los atajos de teclado están disponibles en escritorio y en la aplicación web.",
        "keyboard_modifier_ctrl" to "Ctrl",
        "keyboard_workflow_title" to "Guía: Jugar solo con teclado",
        "keyboard_workflow_build_phase_title" to "Fase de construcción (antes de la batalla)",
        "keyboard_workflow_build_phase" to "Usa Tab / Mayús+Tab para recorrer los tipos de torres disponibles. Haz clic en un tile verde del mapa para colocar la torre. Pulsa Ctrl+Enter para iniciar la batalla cuando estés listo.",
        "keyboard_workflow_battle_phase_title" to "Fase de batalla (tu turno)",
        "keyboard_workflow_battle_phase" to "Usa Tab para saltar a la siguiente torre accionable. Se resalta un objetivo automáticamente. Pulsa F o Enter para atacar. U para mejorar, X para deshacer/vender (con confirmación). M para abrir el menú de hechizos, luego Tab/Mayús+Tab para seleccionar un hechizo y Enter para lanzarlo. T para volver al modo torres. Pulsa Ctrl+Enter para terminar el turno.",
        "keyboard_workflow_map_nav_title" to "Navegación del mapa",
        "keyboard_workflow_map_nav" to "Usa W/A/S/D (o teclas de flecha) para desplazar el mapa. R para centrar en la torre seleccionada, G para centrar en el siguiente punto de aparición. Rueda del ratón o pellizco para hacer zoom.",
        // Keyboard navigation hint strings (multi-key descriptions for hint overlays)
        "keyboard_nav_next" to "Sig.",
        "keyboard_nav_prev" to "Ant.",
        "keyboard_nav_confirm" to "Confirmar",
        "keyboard_nav_scroll" to "Desplazar",
        "keyboard_nav_switch_tab" to "Cambiar pestaña",
        "keyboard_nav_navigate_locations" to "siguiente ubicación",
        "keyboard_shortcut_next_enemy_target" to "Siguiente enemigo alcanzable",
        "keyboard_shortcut_prev_enemy_target" to "Enemigo alcanzable anterior",
        "keyboard_shortcut_next_build_tile" to "Siguiente área de construcción",
        "keyboard_shortcut_prev_build_tile" to "Área de construcción anterior",
        "keyboard_shortcut_back_to_worldmap" to "Volver al mapa mundial",

        // Project info dialog
        "license_info_title" to "Información de Licencia",
        "license_github_project_title" to "Proyecto de GitHub",
        "license_github_project_description" to "Defender of Bravorio es un proyecto de código abierto. Puede ver el código fuente, contribuir, informar problemas y seguir el desarrollo en GitHub.",
        "license_github_project_link_label" to "Repositorio del Proyecto:",
        "license_agpl_title" to "Licencia Pública General Affero de GNU v3.0 (AGPL-3.0)",
        "license_agpl_description" to "Este juego está licenciado bajo la Licencia Pública General Affero de GNU versión 3.0 (AGPL-3.0). La AGPL es una licencia libre de copyleft diseñada para garantizar que el software permanezca libre y abierto para todos los usuarios, incluso cuando se utiliza a través de una red.",
        "license_agpl_freedoms_title" to "Libertades Clave:",
        "license_agpl_freedom_run" to "Libertad para ejecutar el programa para cualquier propósito",
        "license_agpl_freedom_study" to "Libertad para estudiar cómo funciona el programa y modificarlo",
        "license_agpl_freedom_redistribute" to "Libertad para redistribuir copias",
        "license_agpl_freedom_modify" to "Libertad para distribuir versiones modificadas",
        "license_agpl_network_clause_title" to "Cláusula de Uso en Red:",
        "license_agpl_network_clause_description" to "La AGPL extiende la GPL con una cláusula especial: si ejecuta una versión modificada de este programa en un servidor y permite que los usuarios interactúen con él a través de una red, debe proporcionarles acceso al código fuente de su versión modificada.",
        "license_agpl_full_text_label" to "Texto Completo de la Licencia:",
        "license_agpl_attribution_note" to "Este software se proporciona bajo los términos de la licencia AGPL-3.0. Para los términos y condiciones completos, consulte el texto completo de la licencia.",

        // Audio licenses
        "audio_licenses_title" to "Archivos de Audio y Licencias",
        "audio_background_music_title" to "Música de Fondo",
        "audio_sound_effects_title" to "Efectos de Sonido",
        "audio_tower_attacks_subtitle" to "Ataques de Torres",
        "audio_enemy_events_subtitle" to "Eventos de Enemigos",
        "audio_mine_events_subtitle" to "Eventos de Minas",
        "audio_other_events_subtitle" to "Otros Eventos del Juego",
        "audio_fantasy_ambience_name" to "Fantasy Ambience",
        "audio_fantasy_ambience_license" to "100% libre de derechos de autor, no requiere atribución. No puede revenderse como audio, debe usarse en el contexto de un proyecto.",
        "audio_dark_castle_name" to "The Dark Castle",
        "audio_beautiful_memories_name" to "Beautiful Memories",
        "audio_fesliyan_license" to "Música libre de regalías de Fesliyan Studios. Uso en videojuegos permitido.",
        "audio_fantasy_orchestral_name" to "Mystic Fantasy Orchestral Music",
        "audio_pixabay_license" to "Licencia de Contenido Pixabay - Uso gratuito, no requiere atribución",
        "audio_melee_attack_name" to "Ataque Cuerpo a Cuerpo",
        "audio_ranged_attack_name" to "Ataque a Distancia",
        "audio_fireball_attack_name" to "Ataque de Bola de Fuego",
        "audio_acid_attack_name" to "Ataque de Ácido",
        "audio_enemy_spawn_name" to "Aparición de Enemigo",
        "audio_enemy_destroyed_name" to "Enemigo Destruido",
        "audio_mine_dig_name" to "Excavación de Mina",
        "audio_mine_coin_name" to "Monedas Encontradas",
        "audio_mine_trap_name" to "Trampa Construida",
        "audio_mine_dragon_name" to "Despertar del Dragón",
        "audio_trap_trigger_name" to "Activación de Trampa",
        "audio_life_lost_name" to "Vida Perdida",
        "audio_dragon_eat_name" to "Dragón Comiendo",
        "audio_tower_upgraded_name" to "Torre Mejorada",
        "audio_battle_start_name" to "Inicio de Batalla",
        "audio_bomb_ticking_name" to "Bomba Haciendo Tictac",
        "audio_bomb_exploding_name" to "Bomba Explotando",
        "audio_attribution_note" to "Todos los archivos de audio se utilizan bajo sus respectivas licencias. Se proporciona atribución cuando es requerida.",

        // Entity details
        "towers" to "Torres",
        "traps" to "Trampas",
        "barricades" to "Barricadas",
        "tower_base_info" to "Torre sobre base (destructible a <100 PV)",

        // Tower info panel title (shown in level header info icon)
        "tower_info_title" to "Información de la Torre",
        "special_towers_info_title" to "Torres Especiales",
        "special_towers_info_reopen" to "Puedes volver a abrir esta información en cualquier momento haciendo clic en el ícono de torre en el encabezado del nivel.",

        // Loading
        "loading_level" to "Cargando nivel…",
        "level_map_image" to "Imagen del mapa",

        // Unit Tower Background (Level Settings)
        "unit_tower_background_on" to "Fondos de Unidades Activados",
        "unit_tower_background_off" to "Casillas Transparentes",
        "debug_options" to "Opciones de depuración",
        "debug_display_tile_borders" to "Mostrar bordes de celdas",
        "debug_display_tile_positions" to "Mostrar posiciones de celdas",
        "debug_display_map_size" to "Mostrar tamaño del mapa",

        // XP and Player Leveling
        "xp_info_brief" to "Gana XP derrotando enemigos.\n¡Sube de nivel para obtener puntos de habilidades y desbloquear habilidades poderosas!",
        "xp_system_unlocked" to "¡Sistema de XP Desbloqueado!",
        "xp_system_unlock_message" to "¡Ahora puedes usar XP para mejorar tus habilidades y desbloquear habilidades poderosas!\n\nAccede a la pantalla de mejora desde el Perfil del Jugador.",

        // Abilities Screen
        "available_stat_points_label" to "Puntos de Habilidad Disponibles",

        // Stats
        "stats" to "Habilidades",
        "spells" to "Hechizos",
        "unlock" to "Desbloquear",
        "stat_health" to "Salud",
        "stat_health_desc" to "+1 PV de bonificación por nivel",
        "stat_treasury" to "Tesoro",
        "stat_treasury_desc" to "+50 monedas iniciales por nivel",
        "stat_income" to "Ingresos",
        "stat_income_desc" to "+10%% de monedas de todas las fuentes",
        "stat_construction" to "Construcción",
        "stat_construction_desc" to "Desbloquea habilidades de torres",
        "stat_construction_effect_none" to "Sin habilidades",
        "stat_construction_effect_level1" to "Barricadas de lanza, Púas con púas",
        "stat_construction_effect_level2" to "Barricadas de púas",
        "stat_construction_effect_level3" to "Todas las habilidades desbloqueadas",
        "stat_mana" to "Maná",
        "stat_mana_desc" to "+5 de maná máximo por nivel",

        // Spells
        "spells_description" to "Desbloquea hechizos poderosos para lanzar durante la batalla",
        "spell_unlocked" to "Desbloqueado",
        "generate_mana" to "Generar Maná",

        // Magic Panel
        "mana_label" to "Maná",
        "magic_panel_title" to "Hechizos Mágicos",
        "magic_panel_description" to "Selecciona un hechizo para lanzar en batalla",
        "no_spells_unlocked" to "Aún no hay hechizos desbloqueados. ¡Mejora tus habilidades para desbloquear hechizos!",
        "cast" to "Lanzar",
        "confirm_spell_cast" to "Confirmar Hechizo",
        "mana_cost_label" to "Coste de Maná:",
        "remaining_mana_label" to "Restante:",

        // Spell Targeting
        "spell_targeting_position" to "Selecciona una posición en el mapa",
        "spell_targeting_enemy" to "Selecciona un enemigo como objetivo",
        "spell_targeting_tower" to "Selecciona una torre para mejorar",
        "spell_targeting_cancel" to "Haz clic aquí para cancelar",

        // Spell Types
        "spell_attack_area_name" to "Ataque de Área",
        "spell_attack_aimed_name" to "Ataque Dirigido",
        "spell_heal_name" to "Curación",
        "spell_instant_tower_name" to "Torre Instantánea",
        "spell_bomb_name" to "Bomba",
        "spell_double_tower_level_name" to "Duplicar Nivel de Torre",
        "spell_cooling_spell_name" to "Hechizo de Enfriamiento",
        "spell_freeze_spell_name" to "Hechizo de Congelación",
        "spell_double_tower_reach_name" to "Duplicar Alcance de Torre",
        "spell_fear_spell_name" to "Hechizo de Miedo",
        "spell_fear_spell_area_name" to "Hechizo de Miedo (Área)",
        "spell_attack_area_desc" to "Inflige 50 de daño a todos los enemigos en un rango de 2 hexágonos",
        "spell_attack_aimed_desc" to "Inflige 80 de daño al enemigo en una casilla objetivo",
        "spell_heal_desc" to "Restaura 3 puntos de salud",
        "spell_instant_tower_desc" to "Construye la próxima torre al instante, sin tiempo de construcción",
        "spell_bomb_desc" to "Coloca una bomba que explota después de 2 turnos, causando daño pesado (200/150/100/50) según distancia a enemigos, barricadas y puentes. Los enemigos huyen de las bombas a punto de explotar.",
        "spell_double_tower_level_desc" to "Duplica el daño de una torre durante 1 turno",
        "spell_cooling_spell_desc" to "Crea un área que reduce la velocidad de movimiento del enemigo en 1 durante 3 turnos",
        "spell_freeze_spell_desc" to "Congela a un enemigo durante 1 turno (inmunidad: Demonios, Dragones, Ewhad)",
        "spell_double_tower_reach_desc" to "Duplica el alcance de ataque de una torre durante 1 turno",
        "spell_fear_spell_desc" to "Hace que un solo enemigo huya hacia su punto de aparición durante 3 turnos",
        "spell_fear_spell_area_desc" to "Crea una zona de miedo que hace que los enemigos huyan hacia sus puntos de aparición durante 3 turnos",

        // Construction ability info page
        "construction_info_intro" to "Cada nivel de Construcción desbloquea poderosas habilidades de torre:",
        "construction_level_1_title" to "Construcción Nivel 1",
        "construction_level_1_desc" to "Torre de Lanza (nivel 10+): Construir barricadas\nTorre de Pinchos (nivel 10+): Púas con púas (los enemigos pierden 1 punto de movimiento)",
        "construction_level_2_title" to "Construcción Nivel 2",
        "construction_level_2_desc" to "Torre de Pinchos (nivel 20+): Construir barricadas",
        "construction_level_3_title" to "Construcción Nivel 3",
        "construction_level_3_desc" to "Base de Torre: Las barricadas de nivel 100+ pueden sostener torres",

        // Cheat codes
        "cheat_codes_title" to "Códigos de trucos",
        "cheat_section_general" to "General",
        "cheat_section_coins" to "Monedas y recursos",
        "cheat_section_mana" to "Maná (durante el nivel)",
        "cheat_section_enemies" to "Enemigos",
        "cheat_section_mining" to "Minería",
        "cheat_section_xp_stats" to "XP y habilidades",
        "cheat_section_spells" to "Hechizos",
        "cheat_section_levels" to "Desbloqueo de niveles",
        "cheat_help_desc" to "Mostrar esta pantalla de ayuda",
        "cheat_platform_desc" to "Mostrar información de la plataforma",
        "cheat_crash_dialog_desc" to "Mostrar una vista previa del diálogo de error",
        "cheat_cash_desc" to "Agregar 1,000 monedas",
        "cheat_mmmoney_desc" to "Agregar 1,000,000 de monedas",
        "cheat_emptypocket_desc" to "Establecer monedas en 0",
        "cheat_addmana_desc" to "Agregar maná (ej. addmana 50)",
        "cheat_removemana_desc" to "Quitar maná (ej. removemana 20)",
        "cheat_spawn_desc" to "Generar enemigo (ej. spawn goblin 5)",
        "cheat_spawn_types" to "Tipos de enemigos: goblin, ork, ogre, skeleton, wizard, greenwitch, redwitch",
        "cheat_dig_nothing_desc" to "Resultado de excavación: nada",
        "cheat_dig_treasure_desc" to "Resultado de excavación: tesoro",
        "cheat_dig_gems_desc" to "Resultado de excavación: gemas/diamante",
        "cheat_dig_dragon_desc" to "Resultado de excavación: dragón",
        "cheat_addxp_desc" to "Agregar XP (ej. addxp 500)",
        "cheat_removexp_desc" to "Quitar XP (ej. removexp 100)",
        "cheat_addstat_desc" to "Agregar niveles de habilidad (ej. addstat health 5)",
        "cheat_removestat_desc" to "Quitar niveles de habilidad (ej. removestat mana 2)",
        "cheat_addability_desc" to "Agregar niveles de habilidad (ej. addability health 5)",
        "cheat_removeability_desc" to "Quitar niveles de habilidad (ej. removeability mana 2)",
        "cheat_stat_types" to "Habilidades: health, treasury, income, construction, mana",
        "cheat_unlockspell_desc" to "Desbloquear un hechizo (ej. unlockspell fireball)",
        "cheat_lockspell_desc" to "Bloquear un hechizo (ej. lockspell heal)",
        "cheat_spell_types" to "Hechizos: attack_aimed, attack_area, heal, instant_tower, bomb, double_level, cooling, freeze, double_reach, fear, fear_area",
        "cheat_unlockall_desc" to "Desbloquear todos los niveles",
        "cheat_unlock_desc" to "Desbloquear nivel específico",
        "cheat_lockall_desc" to "Bloquear todos los niveles",
        "cheat_lock_desc" to "Bloquear nivel específico",
        "cheat_dialog_title" to "Código de trucos",
        "cheat_dialog_enter_code" to "Ingresa el código de trucos:",
        "cheat_dialog_invalid_code" to "Código de trucos inválido",
        "cheat_dialog_available_codes" to "Códigos disponibles:",
        "cheat_dialog_hint_cash" to "• cash - Obtener 1000 monedas",
        "cheat_dialog_hint_mmmoney" to "• mmmoney - Obtener un millón de monedas",
        "cheat_dialog_hint_emptypocket" to "• emptypocket - Establecer monedas en 0",
        "cheat_dialog_hint_dragon" to "• dragon - Crear dragón desde la mina",

        // Spell Effects
        "frozen_label" to "Congelado",
        "cooled_label" to "Enfriado",
        "feared_label" to "Asustado",

        // Spell targeting info
        "target_enemy_details" to "Enemigo objetivo:",
        "target_tower_details" to "Torre objetivo:",
        "target_position" to "Posición objetivo:",

        // Spell warnings
        "freeze_immune_warning_title" to "No se puede congelar al enemigo",

        // Double level spell
        "double_level_active" to "¡Nivel duplicado este turno!",

        // Instant tower spell
        "instant_tower_spell_abort_title" to "Hechizo de torre instantánea activo",
        "instant_tower_spell_abort_message" to "Una torre se construirá al instante. ¿Desea cancelar el hechizo o continuar colocando una torre?",
        "instant_tower_spell_abort_confirm" to "Cancelar hechizo",
        "instant_tower_spell_abort_cancel" to "Continuar colocando torre",

        // Level loss notifications
        "target_taken_title" to "¡Objetivo capturado!",
        "target_taken_message_unnamed" to "¡Una posición objetivo ha sido capturada por el enemigo!",
        "gate_destroyed_title" to "¡Puerta destruida!",
        "gate_destroyed_message_unnamed" to "¡Una puerta ha sido destruida!",

        // Target placement (Map Editor)
        "target_type_label" to "Tipo de objetivo",
        "target_type_standard" to "Estándar",
        "target_type_single_hit" to "Golpe único",
        "target_name_label" to "Nombre del objetivo (opcional)",
        "barricade_name_label" to "Nombre de la barricada (opcional)",
        "is_gate_label" to "Es puerta",
        "barricade_tower_base_hint" to "Las barricadas con 100+ PS pueden servir como base de torre",

        // Default instance names
        "target_name_marketplace" to "Mer-\ncado",
        "target_name_townhall" to "Ayunta-\nmiento",
        "target_name_storehouse" to "Alma-\ncén",
        "target_name_guildhouse" to "Sala del\nGremio",
        "gate_name_north_gate" to "Puerta\nNorte",
        "gate_name_east_gate" to "Puerta\nEste",
        "gate_name_south_gate" to "Puerta\nSur",
        "gate_name_west_gate" to "Puerta\nOeste",

        // Barricade/Gate info button descriptions
        "barricade_info_description" to "Las barricadas bloquean el movimiento enemigo. Los enemigos las atacan cuando están adyacentes. Constrúyelas o refuérzalas con torres de pica o lanza.",
        "gate_info_description" to "Una puerta guarda la entrada. Los enemigos la atacarán e intentarán abrirse paso. Defiéndela para mantener el camino bloqueado.",
        "barricade_info_panel_title" to "Barricada",
        "gate_info_panel_title" to "Puerta",

        // Ewhad Warnings
        "ewhad_enters_title" to "Ewhad entra al campo de batalla",
        "ewhad_enters_text" to "¡Ewhad ha entrado al campo de batalla! Cuidado, invoca Demonios cada Turno, que serán cada vez más poderosos.",
        "ewhad_retreats_title" to "Ewhad se retira",
        "ewhad_retreats_text" to "¡Has forzado a Ewhad a retirarse!",
        "ewhad_defeated_title" to "Ewhad es derrotado",
        "ewhad_defeated_text" to "¡Derrotaste a Ewhad! ¡Ahora acaba con los demás Enemigos y gana el juego!",

        // Story of levels
        "story_the_first_wave" to "Hay Goblins atacando una remota zona rural. Esto no es inusual, pero los rumores nos dicen que esta vez más monstruos de lo normal están entrando en nuestro reino.",
        "story_mixed_forces" to "La misma zona enfrenta más ataques. Los rumores incluso hablan de muertos que se levantan de las tumbas y atacan a los aldeanos.",
        "story_the_ork_invasion" to "¡Una gran horda de Goblins y Orks está en camino! ¡Debes defender la zona!",
        "story_dark_magic_rises" to "¡Ahora la nobleza malvada se dirige hacia ti! Hemos oído hablar de Brujas y Magos malvados que se acercan. Ten cuidado: las Brujas pueden usar la magia para curar a los monstruos y desactivar tus Torres, ¡y los Magos malvados pueden invocar Demonios directamente desde el Infierno!",
        "story_prison_break" to "Capturamos a un grupo de Goblins, pero lograron escapar de sus celdas y ahora intentan huir de la prisión.",
        "story_defend_the_city" to "¡Un gran grupo de Orks intenta invadir la Ciudad! Debes defender los puntos neurálgicos de la Ciudad: el Ayuntamiento, el Almacén, el Mercado y la Casa del Gremio. Si alguno de ellos es capturado, los Monstruos atacarán los demás lugares, y si todos son capturados, la Ciudad estará perdida.",
        "story_the_plains" to "Estamos en el centro de las llanuras con solo algunos lugares donde podemos colocar Torres defensivas, y el enemigo puede avanzar hacia nosotros sin nada que lo detenga.",
        "story_the_spiral_challenge" to "Tenemos una buena posición defensiva dentro de la espiral que los enemigos deben seguir, pero si traen consigo portadores de magia, debemos tener cuidado de derrotarlos pronto.",
        "story_the_dance" to "Las unidades enemigas danzan a nuestro alrededor y tendremos algo de tiempo para dispararles antes de que puedan causar daños.",
        "story_the_rush" to "Debemos defender un pequeño pueblo. Un grupo de criaturas malvadas viene del bosque y sincroniza sus oleadas de ataque de modo que más de una oleada nos alcance al mismo tiempo.",
        "story_the_woods_first_incursion" to "Estos son los Bosques cerca del pueblo que defendimos antes. Por el momento, solo se esperan goblins, pero en gran número. Usa los Árboles para construir Defensas allí.",
        "story_the_woods_full_assault" to "Ahora el Enemigo ha reunido unidades poderosas. Sabemos de magos y hemos oído que incluso Ogros marchan hacia nosotros.",
        "story_the_fast_and_furious" to "Estás debilitado. Cualquier golpe adicional significaría la derrota, así que debes ser muy cuidadoso aquí.",
        "story_the_cross" to "Los Enemigos vienen de todas las direcciones.",
        "story_the_winding_path" to "El sinuoso Camino es la última parte del sendero hacia la Fortaleza. Debemos defenderlo a toda costa, y tenemos muchos buenos lugares para Torres.",
        "story_the_fortress_1_first_attacks" to "¡El Enemigo está a las puertas de nuestra Fortaleza! Parecen comenzar con ataques más ligeros, principalmente goblins.",
        "story_the_fortress_2_orks_marching" to "Ahora se ha avistado una mayor cantidad de Orks. Debemos defendernos.",
        "story_the_fortress_3_necromancer" to "Un Nigromante está en camino y con él su ejército de esqueletos resucitados.",
        "story_the_fortress_4_magic_assault" to "Brujas y Magos nos atacarán. Ten en cuenta que la Bruja verde puede curar unidades enemigas, mientras que la Bruja roja puede desactivar nuestras Torres por un tiempo.",
        "story_the_fortress_5_mighty_forces" to "Un gran Ejército de fuerzas enemigas, incluyendo todo tipo de usuarios de magia, está a punto de atacar nuestra Fortaleza. Aprovecha el paso que está aproximadamente a 3/4 del camino, donde todos los enemigos tienen que pasar: ¡es el lugar perfecto para construir Torres de Pinchos de corto alcance! Las Torres de Lanza pueden parecer débiles, pero al mejorarlas hacen más daño y pueden atacar más de una vez por turno.",
        "story_the_final_stand" to "¡El propio Ewhad está ante las Puertas de nuestra Fortaleza! Debemos defender a toda costa; ahora es victoria o derrota. Ten en cuenta que Ewhad puede invocar varios Demonios que se vuelven más poderosos con el tiempo, así que derrótalo rápido.",
        "story_the_creek" to "Este lugar junto a un arroyo es bueno para defender, ya que el enemigo tendrá que rodear el arroyo, pero no hay muchos lugares para Torres. Construye Balsas para tener defensas flotantes. Ten en cuenta que las balsas se mueven con la corriente del arroyo.",
        "story_the_island" to "Ahora debemos defender esta pequeña Isla. Se esperan pocos enemigos, lo cual es bueno ya que solo tenemos algunos lugares para construir Torres. También deberíamos usar Balsas aquí.",
        "story_the_river" to "Tras el Valle con el Arroyo, aquí tenemos una zona con un poderoso río. Partes del Río se mueven más rápido de lo que conocemos de los arroyos más pequeños que tuvimos antes. Tenemos algunos lugares para Torres, pero debemos depender principalmente de las Balsas para defendernos.",
        "story_creek_valley" to "Tras defender la Isla, ahora estamos en un Valle con un arroyo que fluye a través del valle. No hay lugares para construir Torres, así que solo podemos usar Balsas aquí. Ten en cuenta que son movidas por la corriente del arroyo.",
        "story_maelstrom" to "¡Nos atacan desde el sur! Tenemos suerte de que haya un río entre nosotros y los enemigos. Ellos pueden construir puentes para cruzar el río, y nosotros podemos construir barcazas para defendernos. Pero ten cuidado: en el centro del río hay un maelstrom que destruirá nuestras barcazas.",
        "story_the_tower_of_the_hermit" to "El ermitaño vive solo en su torre. Ahora fuerzas malvadas llegan a este lugar remoto y el ermitaño debe defender el camino desde su única torre.",

        // Credits Screen
        "credits_game_title" to "Defender of Bravorio",
        "credits_title" to "Créditos Finales",
        "credits_section_developers" to "Desarrolladores",
        "credits_section_sound_effects" to "Efectos de Sonido",
        "credits_section_background_music" to "Música de Fondo",
        "credits_section_contributors" to "Colaboradores",
        "credits_section_software_used" to "Software Utilizado",

        // Map tooling info labels
        "map_tooling_info_procedural_generation" to "generación procedimental",
        "map_tooling_info_procedural_generation_canvas_of_kings" to "generación procedimental, mejorada con Canvas of Kings",
        "map_tooling_info_made_with_canvas_of_kings" to "hecho con Canvas of Kings",

        "credits_section_special_thanks" to "Agradecimientos Especiales",
        "credits_thank_you" to "¡Gracias por jugar!",
        "credits_click_to_skip" to "Haz clic o pulsa Esc para volver al mapa del mundo",

        // IAM Login (Keycloak)
        "iam_login" to "Iniciar sesión",
        "iam_logout" to "Cerrar sesión",
        // Device-code login strings
        "iam_login_waiting" to "Esperando inicio de sesión...",
        "iam_device_login_title" to "Iniciar sesión en tu cuenta",
        "iam_device_login_instruction" to "Abre esta URL en un navegador en tu teléfono u otro dispositivo e ingresa el código que se muestra a continuación para iniciar sesión:",
        "iam_device_login_code_label" to "Tu código de inicio de sesión:",
        "iam_device_login_open_browser" to "Abrir en navegador",
        "iam_device_login_cancel" to "Cancelar",
        // Account labels
        "keycloak_account" to "Cuenta de Keycloak",
        "user_account" to "Cuenta de usuario",
        // Login/logout result pages
        "iam_login_successful_heading" to "¡Inicio de sesión exitoso!",
        "iam_login_successful_message" to "Volviendo al juego... puedes cerrar esta ventana si no se cierra automáticamente.",
        "iam_logout_successful_heading" to "¡Sesión cerrada correctamente!",
        "iam_logout_successful_message" to "Puedes cerrar esta ventana o volver al juego.",
        "iam_login_error_heading" to "Error de inicio de sesión",
        "iam_login_error_message" to "No se pudo completar el inicio de sesión. Por favor, inténtalo de nuevo.",
        "iam_close_window" to "Cerrar ventana",
        // Manual close instruction on success pages: prompts the user to close the window themselves
        "iam_close_window_manually" to "Por favor, cierra manualmente esta ventana o pestaña del navegador.",
        "always_log_in" to "Iniciar sesión siempre",
        "use_remote_settings" to "Usar configuración remota",
        "iam_manage_account" to "Gestionar cuenta",
        "account" to "Cuenta",

        // Community Upload
        "upload_as_community_level" to "Subir como Nivel de Comunidad",
        "update_community_level" to "Actualizar Nivel de Comunidad",
        "upload_as_community_map" to "Subir como Mapa de Comunidad",
        "update_community_map" to "Actualizar Mapa de Comunidad",
        "community_uploading" to "Subiendo...",
        "community_upload_success" to "¡Subido con éxito!",
        "community_upload_failed" to "Error al subir. Por favor, inténtalo de nuevo.",
        "upload_community_confirm_title" to "¿Publicar como contenido de comunidad?",
        "upload_community_also_uploads_map" to "El mapa usado por este nivel también se subirá como contenido de comunidad.",
        "community_badge" to "Comunidad",
        "community_downloading_level" to "Descargando nivel…",
        "community_tap_to_download" to "Toca para descargar",
        "community_click_to_download" to "Haz clic para descargar",
        "community_description_optional" to "Descripción (opcional)",

        // Sticker screen
        "sticker_tab_original" to "Pegatina",
        "sticker_tab_banner_image" to "Imagen de Banner",
        "sticker_tab_enemies" to "Enemigos",
        "sticker_tab_towers" to "Torres",
        "sticker_tab_qr_code" to "Código QR",

        // Demo mode
        "stop_demo_title" to "¿Detener demo?",
        "stop_demo_message" to "¿Deseas detener la demo y volver al mapa del mundo?",
        "demo_mode" to "MODO DEMO",
        "demo_click_to_stop" to "Haz clic en cualquier lugar para detener la demo",

        // Info Panel tabs
        "info_tab_how_to_play" to "Cómo jugar",
        "info_tab_editor_howto" to "Guía del Editor",
        "editor_howto_title" to "Editor de Niveles – Guía de Uso",
        "editor_howto_intro" to "El Editor de Niveles te permite crear mapas, niveles y secuencias personalizadas para Defender of Bravorio. Tiene cuatro pestañas principales: Editor de Mapas, Editor de Niveles, Secuencia de Niveles y Posiciones del Mapa del Mundo. Esta guía explica cómo usar cada una.",
        "editor_howto_workflow_title" to "Flujo de Trabajo Recomendado",
        "editor_howto_workflow_steps" to "1. Crear o seleccionar un mapa en la pestaña Editor de Mapas - 2. Crear un nivel en la pestaña Editor de Niveles usando ese mapa - 3. Probar el nivel jugándolo en el juego - Nota: Los pasos 4 y 5 solo son necesarios para los niveles oficiales incluidos con el juego; los niveles creados por usuarios y de comunidad son jugables sin ellos - 4. (Solo niveles oficiales) Añadir el nivel a la secuencia en la pestaña Secuencia de Niveles - 5. (Solo niveles oficiales) Colocar y conectar el nivel en la pestaña Posiciones del Mapa del Mundo",
        "editor_howto_map_editor_title" to "Pestaña Editor de Mapas",
        "editor_howto_map_editor_intro" to "Diseña el mosaico hexagonal de tu nivel. Selecciona un mapa existente de la lista para editarlo, o haz clic en \"Nuevo Mapa\" para crear uno en blanco. Asigna un nombre, define el ancho y alto, y luego pinta los mosaicos para construir tu terreno.",
        "editor_howto_tile_types_title" to "Tipos de Mosaico",
        "editor_howto_tile_types" to "PATH: La ruta por la que caminan los enemigos - BUILD_AREA: Zonas junto a mosaicos PATH donde se pueden colocar torres (calculado automáticamente) - ISLAND: Área de construcción 2×2 en medio de los caminos - NO_PLAY: Zona de fondo no jugable (valor predeterminado) - SPAWN_POINT: Donde los enemigos entran al mapa - TARGET: El objetivo al que intentan llegar los enemigos - RIVER: Mosaico de agua con dirección y velocidad de flujo configurables",
        "editor_howto_map_controls_title" to "Controles del Editor de Mapas",
        "editor_howto_map_controls" to "Clic en un mosaico para pintarlo con el tipo seleccionado - Clic y arrastrar para pintar varios mosaicos a la vez - Ctrl+Rueda o botones de zoom para acercar y alejar - Botón contraer/expandir para contraer o expandir el encabezado y ganar espacio - \"Cambiar todos NO_PLAY a PATH\" convierte todos los mosaicos de fondo de una vez",
        "editor_howto_river_title" to "Mosaicos de Río",
        "editor_howto_river_text" to "Selecciona el tipo de mosaico RIVER y configura la dirección del flujo (p. ej. NORTH, EAST, SOUTH_WEST) y la velocidad mediante los controles que aparecen. Los mosaicos de río son solo visuales y no afectan el juego.",
        "editor_howto_level_editor_title" to "Pestaña Editor de Niveles",
        "editor_howto_level_editor_intro" to "Crea niveles de juego usando mapas existentes. Selecciona un nivel de la lista para editarlo, o haz clic en \"Nuevo Nivel\" para crear uno. Cada nivel tiene cinco sub-pestañas de configuración en la parte superior de la vista de edición.",
        "editor_howto_level_info_title" to "Sub-Pestaña: Info del Nivel",
        "editor_howto_level_info_fields" to "Título: El nombre del nivel en el mapa del mundo - Subtítulo: Descripción corta opcional - Autor: Tu nombre o alias - Mapa: Selecciona el mapa para este nivel - Monedas Iniciales: Las monedas con las que empieza el jugador - Puntos de Vida Iniciales: Las vidas iniciales del jugador - Nivel de Prueba: Oculta el nivel del juego normal (para pruebas) - Permitir Ataque Automático: Las torres atacan automáticamente sin input del jugador",
        "editor_howto_enemy_spawns_title" to "Sub-Pestaña: Aparición de Enemigos",
        "editor_howto_enemy_spawns_text" to "Define qué enemigos aparecen y cuándo. Haz clic en \"Añadir Enemigo\" para agregar una entrada. Para cada aparición: selecciona el tipo de enemigo, ajusta su nivel (escala la vida), elige el turno en que aparece, y opcionalmente selecciona el punto de aparición en el mapa. Un badge rojo indica información obligatoria faltante.",
        "editor_howto_towers_title" to "Sub-Pestaña: Torres",
        "editor_howto_towers_text" to "Elige qué tipos de torre están disponibles para el jugador en este nivel. Activa o desactiva cada tipo con las casillas de verificación. Al menos una torre debe estar habilitada: aparece un badge rojo si no hay ninguna seleccionada.",
        "editor_howto_waypoints_title" to "Sub-Pestaña: Puntos de Paso",
        "editor_howto_waypoints_text" to "Los puntos de paso definen puntos intermedios o bifurcaciones en las rutas enemigas entre los puntos de aparición y el objetivo. Haz clic en \"Añadir Punto de Paso\", define su posición en la cuadrícula y conéctalo a un punto de aparición u otro punto de paso para formar una cadena de ruta. El minimapa muestra las posiciones de los puntos de paso. Un badge rojo indica una configuración incompleta o inválida.",
        "editor_howto_initial_setup_title" to "Sub-Pestaña: Configuración Inicial",
        "editor_howto_initial_setup_text" to "Coloca torres en el mapa antes de que el jugador inicie el nivel. Selecciona un tipo de torre de la lista y haz clic en un mosaico del minimapa para colocarlo. Haz clic en una torre ya colocada para eliminarla. Útil para niveles tutorial o niveles con defensas preconstruidas.",
        "editor_howto_sequence_title" to "Pestaña Secuencia de Niveles (Solo Niveles Oficiales)",
        "editor_howto_sequence_text" to "La Secuencia de Niveles define el orden en que los niveles oficiales aparecen en el juego y sus dependencias. Esta pestaña no es necesaria para niveles creados por usuarios o de comunidad, que se gestionan por separado y siempre son accesibles desde el mapa del mundo.",
        "editor_howto_sequence_features" to "Usa los botones arriba y abajo para reordenar los niveles en la secuencia - Los niveles están vinculados por dependencias: un nivel se desbloquea cuando se completa el anterior - La secuencia se guarda en sequence.json - Solo los niveles en la secuencia aparecen en el juego",
        "editor_howto_worldmap_title" to "Pestaña Posiciones del Mapa del Mundo (Solo Niveles Oficiales)",
        "editor_howto_worldmap_text" to "Coloca los niveles oficiales en el mapa del mundo visual y define las conexiones entre ellos. Los niveles creados por usuarios y de comunidad no necesitan colocarse aquí – siempre son accesibles a través de los paneles dedicados en el mapa del mundo.",
        "editor_howto_worldmap_features" to "Cada entrada representa una ubicación de nivel en la imagen del mapa del mundo - Establece coordenadas X/Y en píxeles para posicionar la ubicación - Añade conexiones entre ubicaciones para enlazarlas visualmente - Elige el tipo de conexión: Carretera (camino terrestre) o Ruta Marítima (camino oceánico) - Añade puntos de control para curvar la línea de conexión entre dos ubicaciones - El minimapa muestra una vista previa de todas las ubicaciones y conexiones",
        "editor_howto_tips_title" to "Consejos",
        "editor_howto_tips" to "Guarda con frecuencia para no perder el trabajo - Prueba los niveles jugándolos después de cada cambio - Copia mapas y niveles existentes como plantillas de inicio - Un mapa puede reutilizarse en varios niveles - Los badges rojos en sub-pestañas indican configuración faltante o inválida - El botón \"Restaurar Datos del Juego\" en Ajustes restablece todo el contenido oficial a su estado original",
        "editor_howto_close" to "Cerrar",

        // Hover tooltips (action bar)
        "tooltip_enemy_list_and_legend" to "Lista de unidades enemigas y leyenda",
        "tooltip_save_the_game" to "Guardar la partida",
        "tooltip_log_out_from_remote" to "Cerrar sesión remota",
        "tooltip_info_installation" to "Info sobre instalación, licencia y privacidad",
        "tooltip_enemies_on_map_and_planned" to "Enemigos en el mapa y planificados",
        "tooltip_return_to_worldmap" to "Volver al mapa del mundo",
        "tooltip_shortcuts" to "Atajos de teclado",
        "tooltip_feedback" to "Enviar comentarios",

        // Download/Releases info tab
        "download_button" to "Descargar",
        "info_tab_download" to "Descargas",
        "download_info_title" to "Descargar Defender of Bravorio",
        "download_info_intro" to "Obtén la última versión desde GitHub. Selecciona el paquete para tu plataforma.",
        "download_info_all_releases_label" to "Todas las versiones:",
        "download_info_view_releases" to "Ver todas las versiones en GitHub",
        "download_info_direct_download" to "Descarga directa",
        "download_info_sideload_title" to "Cómo instalar el APK de Android (Sideloading)",
        "download_info_platform_note" to "El APK de Android puede descargarse directamente. Para Windows, Linux y macOS, visita la página de versiones de GitHub para encontrar el último instalador.",
        "download_info_loading" to "Cargando enlaces de descarga…",
        "download_info_error" to "No se pudieron cargar los enlaces de descarga desde GitHub. Visita la página de versiones para encontrar todas las descargas.",
        "download_info_goto_installation" to "Ver instrucciones de instalación",
        "download_nav_hint" to "Tab/Shift+Tab para navegar entre enlaces, Enter para abrir. I para instrucciones de instalación.",
        // Play Store info
        "play_store_test_info_title" to "Google Play Store",
        "play_store_test_info_search_hint" to "O busca \"Defender of Bravorio\" en Play Store.",
        // New-version notification dialog
        "new_version_available_title" to "Nueva versión disponible",
        "new_version_go_to_releases" to "Ir a la descarga",
        // Settings - update check section
        "check_for_updates" to "Buscar actualizaciones",
        "check_for_updates_description" to "Comprueba si hay una versión más reciente para la misma plataforma al iniciar (no para web, ni para Android si se instaló desde Play Store).",

        // Settings - Animation overview and accessibility tab
        "animation_test_title" to "Prueba de animación",
        "animation_test_animation_label" to "Animación",
        "animation_test_background_label" to "Fondo",
        "animation_test_replay" to "Repetir",
        "loading_data" to "Cargando datos",

        // Settings dialog tabs
        "general" to "General",
        "settings_tab_level" to "Level",
        "settings_tab_shortcuts" to "Shortcuts",
        "accessibility" to "Accesibilidad",
        "accessibility_high_contrast" to "Alto contraste",
        "accessibility_high_contrast_info" to "Aumenta el contraste entre colores de primer plano y fondo para mejorar la legibilidad.",
        "accessibility_color_blind_palette" to "Paleta para daltonismo",
        "accessibility_color_blind_palette_info" to "Ajusta los colores del juego para tipos comunes de daltonismo.",
        "accessibility_color_blind_off" to "Desactivado",
        "accessibility_color_blind_deuteranopia" to "Deuteranopía",
        "accessibility_color_blind_protanopia" to "Protanopía",
        "accessibility_color_blind_tritanopia" to "Tritanopía",
        "accessibility_color_blind_off_description" to "Sin filtro de visión del color.",
        "accessibility_color_blind_deuteranopia_description" to "Optimizado para dificultad con el verde (deuteranopía).",
        "accessibility_color_blind_protanopia_description" to "Optimizado para dificultad con el rojo (protanopía).",
        "accessibility_color_blind_tritanopia_description" to "Optimizado para dificultad con el azul (tritanopía).",
        "accessibility_captions" to "Subtítulos",
        "accessibility_captions_info" to "Muestra pistas de texto para eventos de sonido importantes.",
        "accessibility_hold_to_confirm" to "Mantener pulsado para confirmar",
        "accessibility_hold_to_confirm_info" to "Requiere mantener pulsado en acciones destructivas para evitar clics o toques accidentales.",
        "accessibility_reduce_motion_setting_info" to "Desactiva efectos animados para reducir movimiento y fatiga visual.",
        "accessibility_reduce_motion_level_setting_info" to "Animaciones de nivel: desactiva efectos animados durante el nivel para reducir movimiento y fatiga visual.",
        "accessibility_reduce_motion_worldmap_setting_info" to "Animaciones del mapa mundial: desactiva animaciones de ríos y mareas en el mapa mundial.",
        "accessibility_reduce_motion_on" to "Reducir movimiento está activo (las animaciones están desactivadas).",
        "accessibility_reduce_motion_off" to "Reducir movimiento está inactivo (las animaciones están activadas).",
        "accessibility_reduce_motion_note" to "Usa arriba los controles separados para animaciones de nivel y del mapa mundial.",
        "accessibility_font_size" to "Tamaño de fuente",
        "accessibility_font_size_small" to "Pequeño",
        "accessibility_font_size_medium" to "Mediano",
        "accessibility_font_size_large" to "Grande",
        "accessibility_font_size_info" to "Ajusta el tamaño de la mayoría del texto en el juego. No afecta al título del juego, la cabecera del nivel ni los botones de defensores.",
        "shortcut_bindings_capture_title" to "Establecer atajo",
        "shortcut_bindings_capture_message" to "Pulsa ahora la nueva tecla o combinación (por ejemplo Ctrl+S). Pulsa Escape para cancelar.",
        "shortcut_bindings_reset_all" to "Restablecer todos los atajos",
        "shortcut_bindings_show_on_buttons" to "Mostrar atajos en los botones",
        "shortcut_bindings_show_on_buttons_info" to "Muestra los atajos de teclado coincidentes en gris en los botones con la misma función.",
        "shortcut_binding_changed_marker" to "Cambiado",
        "scroll_hint_more_tabs_left" to "Desplazar a la izquierda para ver más pestañas",
        "scroll_hint_more_tabs_right" to "Desplazar a la derecha para ver más pestañas",

        // Feedback
        "backend_info_feedback_heading" to "Enviar comentarios",
        "backend_info_feedback_body" to "Puedes informar problemas en GitHub o enviar comentarios directamente con el formulario de abajo. Para informes de errores, incluye un registro del juego y datos de captura de pantalla.",
        "feedback_form_title" to "Formulario de comentarios",
        "feedback_form_github_issues_pre_text" to "Los problemas existentes se encuentran en GitHub. Por favor, comprueba si ya existe un problema para tu comentario antes de añadir uno nuevo.",
        "feedback_form_github_issues_link_label" to "GitHub Issues: https://code.example/project/defender-of-bravorio/issues",
        "feedback_form_type_label" to "Tipo de comentario",
        "feedback_form_bug_types_label" to "Tipos de error (selección múltiple)",
        "feedback_form_message_label" to "Mensaje",
        "feedback_form_contact_email_label" to "Correo de contacto (opcional)",
        "feedback_form_contact_email_label_required" to "Correo de contacto",
        "feedback_form_mandatory_hint" to "* campo obligatorio",
        "feedback_form_include_game_log" to "Incluir registro del juego",
        "feedback_form_attachments_label" to "Adjuntos (recopilados automáticamente)",
        "feedback_form_auto_collect_hint" to "Los registros se recopilan automáticamente al marcar.",
        "feedback_form_additional_files_label" to "Archivos adicionales",
        "feedback_form_files_hint" to "Puedes adjuntar capturas de pantalla, archivos de partida guardada u otros archivos relevantes.",
        "feedback_form_attach_files" to "Adjuntar archivos…",
        "feedback_form_language_selector_label" to "Seleccionar idioma solicitado",
        "feedback_form_language_search_hint" to "Buscar idiomas…",
        "feedback_form_language_no_results" to "No se encontraron idiomas",
        "feedback_form_language_clear" to "Borrar",
        "feedback_form_language_not_listed_hint" to "¿Idioma no listado? Escribe su nombre en el campo de mensaje abajo.",
        "feedback_form_submit" to "Enviar comentario",
        "feedback_form_submit_error" to "No se pudo enviar el comentario. Inténtalo de nuevo.",
        "feedback_form_submit_error_network" to "Error de red. Por favor, comprueba tu conexión.",
        "feedback_form_submit_error_contact" to "Como alternativa, contacta:",
        "feedback_admin_email" to "feedback@support.example",
        "feedback_type_bug_report" to "Informe de error",
        "feedback_type_bug_report_desc" to "Algo está roto o no funciona como se esperaba en el juego.",
        "feedback_type_typo_translation_text" to "Error tipográfico / de traducción / texto incorrecto",
        "feedback_type_typo_translation_text_desc" to "Un error ortográfico, una traducción incorrecta o un texto poco claro en el juego.",
        "feedback_type_feature_request" to "Solicitud de función",
        "feedback_type_feature_request_desc" to "Sugerir una nueva función o mejora para el juego.",
        "feedback_type_additional_language_request" to "Solicitud de idioma adicional",
        "feedback_type_additional_language_request_desc" to "Solicitar soporte para un idioma que aún no está disponible.",
        "feedback_type_info_request" to "Solicitud de información",
        "feedback_type_info_request_desc" to "Hacer una pregunta sobre cómo funciona el juego o sobre los detalles del proyecto.",
        "feedback_type_legal_problem" to "Problema legal",
        "feedback_type_legal_problem_desc" to "Informar sobre un problema legal como derechos de autor, privacidad o licencias.",
        "feedback_type_other" to "Otro",
        "feedback_type_other_desc" to "Cualquier cosa que no encaje en las otras categorías.",
        "feedback_bug_type_visual" to "Visual / Renderizado",
        "feedback_bug_type_visual_desc" to "Errores gráficos, sprites incorrectos, imágenes faltantes o problemas de color.",
        "feedback_bug_type_ui" to "UI / Diseño",
        "feedback_bug_type_ui_desc" to "Botones que no funcionan, elementos mal ubicados, texto desbordado o problemas de navegación.",
        "feedback_bug_type_gameplay" to "Jugabilidad / Lógica",
        "feedback_bug_type_gameplay_desc" to "Daño incorrecto, búsqueda de ruta rota, problemas con torres o enemigos.",
        "feedback_bug_type_performance" to "Rendimiento",
        "feedback_bug_type_performance_desc" to "Retraso, tartamudeo, carga lenta o alto consumo de memoria.",
        "feedback_bug_type_sound" to "Sonido / Audio",
        "feedback_bug_type_sound_desc" to "Sonidos faltantes, audio incorrecto o problemas de volumen.",
        "feedback_bug_type_crash" to "Bloqueo / Congelamiento",
        "feedback_bug_type_crash_desc" to "El juego se bloquea, se congela o deja de responder completamente.",
        "feedback_form_keyboard_nav_info" to "Navegación por teclado: Usa Tab para moverte entre campos y botones. En campos de texto, usa Ctrl+Tab para salir del campo. Usa Espacio para marcar casillas y Enter para enviar o pulsar botones. Usa las flechas Arriba/Abajo para desplazarte.",

        // Keyboard navigation hints
        "keyboard_nav_select" to "Seleccionar",
        "keyboard_nav_upgrade" to "Mejorar",
        "keyboard_nav_buy" to "Comprar",
        "keyboard_nav_skip_locked" to "Saltar bloqueados",
        "player_profile_shortcut" to "P",
        "keyboard_nav_collapse_expand" to "Contraer/Expandir",
        "feedback_field_ctrl_tab_hint" to "Ctrl+Tab para salir del campo",
        "keyboard_nav_prev_location" to "ubicación anterior",
        "scroll" to "Desplazar",
        "toggle_setting" to "Alternar",
        "cycle" to "Cambiar",
        "edit_binding_hint" to "Tab + Enter = editar tecla",
        "dropdown_keyboard_hint" to "Up/Down Navegar, Enter = Seleccionar, Esc = Cerrar",
        "shortcut_bindings_nav_hint" to "Usa Tab/Shift+Tab para seleccionar un atajo, luego Enter para cambiarlo. R para restablecer todos los atajos.",

        // Crash handler dialog
        "crash_dialog_title" to "Se produjo un error inesperado",
        "crash_dialog_message" to "Algo salió mal dentro del juego. Puedes pulsar Aceptar para cerrar este mensaje y seguir jugando. Si se envía el informe de error, el responsable del proyecto recibirá los detalles técnicos del error, tu configuración actual y el registro del juego para ayudar a corregirlo.",
        "crash_dialog_send_info_checkbox" to "Enviar información del error al responsable del proyecto",

        // Barricade construction hint
        "barricade_construction_hint_title" to "Mejora de Construcción requerida",

        "abilities_savegame_info" to "Los cambios en las habilidades no afectan a las partidas guardadas existentes. Solo los juegos nuevos usarán los valores de habilidades actualizados.",

        // Daily hint overlay
        "daily_hint_title" to "Consejo del día",
        "daily_hint_account_message" to "Crea una cuenta gratuita de Bravorio para guardar tu progreso en la nube y seguir jugando en cualquier dispositivo. Toca el nombre del jugador en la parte superior para iniciar sesión o registrarte.",
        "daily_hint_save_load_message" to "Con una cuenta de Bravorio tus partidas se sincronizan entre escritorio, móvil y web. Usa Guardar dentro del juego y Cargar partida en el mapa del mundo para continuar donde lo dejaste.",
        "daily_hint_shortcuts_message" to "La mayoría de las acciones tienen atajos de teclado. Abre Configuración para verlos y personalizarlos. Activa \"Mostrar chips de atajo\" para ver la tecla en cada botón.",
        "daily_hint_xp_spells_message" to "Gana batallas para conseguir XP y puntos de habilidad. Gasta puntos de habilidad en hechizos (como Bola de fuego o Curación) que puedes lanzar durante el combate.",
        "daily_hint_xp_ability_construction_message" to "Gasta puntos de habilidad en habilidades de Construcción para desbloquear nuevos tipos de torres y mejoras, ampliando las defensas que puedes construir.",
        "daily_hint_xp_other_abilities_message" to "Los puntos de habilidad también desbloquean ventajas pasivas: más oro, torres más baratas, barricadas más fuertes y más. Consulta la pantalla de Habilidades.",
        "daily_hint_tower_range_message" to "Mejorar una torre amplía su alcance, permitiéndole golpear enemigos más lejos en el camino.",
        "daily_hint_tower_actions_message" to "Algunas torres ganan ataques adicionales por turno al subir de nivel — concretamente las torres de Pinchos y Lanza. Más acciones significa más daño por ronda.",
        "daily_hint_tower_damage_message" to "Cada mejora de torre añade daño. A menudo es más eficaz invertir monedas en mejorar una torre que construir otra de bajo nivel del mismo tipo.",
        "daily_hint_barricade_message" to "Las torres de alto nivel pueden colocar Barricadas en casillas vecinas, bloqueando el paso de los enemigos y obligándolos a tomar rutas más largas.",
        "daily_hint_barricade_details_message" to "Los PV de una barricada dependen del nivel de la torre que la construye. Los enemigos que llegan a una barricada la atacan con daño igual a su nivel (¡los dragones golpean mucho más fuerte!). Refuerza las barricadas clave construyendo de nuevo sobre la misma casilla, o haz clic en una para eliminarla.",
        "daily_hint_magical_trap_message" to "Las torres de Mago de alto nivel pueden colocar Trampas Mágicas. Cuando un enemigo pisa una trampa, es teletransportado de vuelta a su punto de aparición — ideal para ganar tiempo en cuellos de botella durante oleadas duras.",
        "daily_hint_mine_message" to "La Mina Enana genera monedas excavando. No causa daño, pero una mina paga varias torres adicionales por nivel.",
        "daily_hint_mine_dragon_message" to "Las Minas Enanas y los dragones no se llevan bien: los dragones codiciosos cazan minas para reclamar el tesoro, y excavar demasiado hondo puede incluso invocar un nuevo dragón. Planea bien antes de invertir muchas monedas en minas.",
        "daily_hint_barge_message" to "Construye torres directamente en el río usando Barcazas — vale cualquier torre excepto la Mina Enana, que necesita suelo firme. Las barcazas se desplazan con la corriente cada turno, así que su posición cambia constantemente.",
        "daily_hint_placement_message" to "Coloca las torres en zonas de construcción junto al camino. Cubren casillas hexagonales dentro de su alcance, así que las esquinas y curvas son excelentes para máxima cobertura.",
        "daily_hint_combine_towers_message" to "Mezcla tipos de torres: las de Pinchos baratas frenan a los enemigos cuerpo a cuerpo mientras que Arco y Balista los abaten desde lejos. Las defensas en capas son mucho más fuertes que un solo tipo.",
        "daily_hint_aoe_message" to "Las torres de Mago hacen daño en área. Colócalas donde se agrupen los enemigos — cerca de los puntos de aparición o detrás de barricadas — para alcanzar varios objetivos a la vez.",
        "daily_hint_min_range_message" to "La Balista tiene alcance mínimo 3 — no puede golpear a los enemigos justo al lado. Combínala con torres cuerpo a cuerpo (Pinchos, Lanza) para cubrir el corto alcance.",
        "daily_hint_immunities_message" to "Algunos enemigos son inmunes a ciertos ataques: los Demonios Rojos resisten las bolas de fuego, los Demonios Azules resisten el ácido. Observa la próxima oleada y trae torres variadas."
    )

    val formattedStrings: Map<String, FormattedString> = mapOf(
        "continue_with_level" to FormattedString(
            template = "Continuar con el nivel: %1\$s",
            args = listOf("%1\$s")
        ),
        "restore_game_data_success_message" to FormattedString(
            template = "Los datos del juego se han restaurado desde el repositorio. Sus datos anteriores se respaldaron en: %s\nLos datos de la aplicación han sido recargados.",
            args = listOf("%s")
        ),
        "file_override_message" to FormattedString(
            template = "Ya existe una partida guardada llamada \"%s\". ¿Qué te gustaría hacer?",
            args = listOf("%s")
        ),
        "files_imported_message" to FormattedString(
            template = "Se han importado correctamente %d archivo(s) de guardado.",
            args = listOf("%d")
        ),
        "in_x_turns" to FormattedString(
            template = "en %s turnos",
            args = listOf("%s")
        ),
        "undo_tower_message" to FormattedString(
            template = "¿Realmente quieres eliminar %s? Recibirás un reembolso completo de %s %s.",
            args = listOf("%s")
        ),
        "sell_tower_message" to FormattedString(
            template = "¿Realmente quieres vender %s por %s %s?",
            args = listOf("%s")
        ),
        "editing_map" to FormattedString(
            template = "Editando: %s",
            args = listOf("%s")
        ),
        "editing_level" to FormattedString(
            template = "Editando nivel: %s",
            args = listOf("%s")
        ),
        "map_size_label" to FormattedString(
            template = "%dx%d",
            args = listOf("%d")
        ),
        "enemies_count" to FormattedString(
            template = "Enemigos (%d):",
            args = listOf("%d")
        ),
        "map_image_generation_title" to FormattedString(
            template = "Generando mapa: %1\$s",
            args = listOf("%1\$s")
        ),
        "map_image_generation_path" to FormattedString(
            template = "Destino: %1\$s",
            args = listOf("%1\$s")
        ),
        "map_image_generation_error" to FormattedString(
            template = "Generación fallida: %1\$s",
            args = listOf("%1\$s")
        ),
        "map_image_compressed_size" to FormattedString(
            template = "Tamaño comprimido: %1\$s KB",
            args = listOf("%1\$s")
        ),
        "creating_map_error" to FormattedString(
            template = "Error al crear el mapa: %1\$s",
            args = listOf("%1\$s")
        ),
        "turn_x" to FormattedString(
            template = "Turno %d",
            args = listOf("%d")
        ),
        "x_enemies" to FormattedString(
            template = "(%d enemigos)",
            args = listOf("%d")
        ),
        "add_enemy_to_turn" to FormattedString(
            template = "Añadir enemigo al turno %d",
            args = listOf("%d")
        ),
        "level_lv" to FormattedString(
            template = "Nv%d",
            args = listOf("%d")
        ),
        "remove_level_confirmation_message" to FormattedString(
            template = "¿Estás seguro de que quieres eliminar \"%s\" de la secuencia de niveles? El nivel no será borrado y podrá ser añadido de nuevo más tarde.",
            args = listOf("%s")
        ),
        "enter_a" to FormattedString(
            template = "Ingresa %s:",
            args = listOf("%s")
        ),
        "hp_with_level" to FormattedString(
            template = "PV: %d",
            args = listOf("%d")
        ),
        "add_enemy_button" to FormattedString(
            template = "Añadir enemigo al turno %d",
            args = listOf("%d")
        ),
        "change_all_levels_in_turn" to FormattedString(
            template = "Cambiar todos los niveles en el turno %d",
            args = listOf("%d")
        ),
        "mixed_levels_warning" to FormattedString(
            template = "Este turno contiene unidades con diferentes niveles (%s). ¿Estás seguro de que quieres cambiarlos todos al nivel %d?",
            args = listOf("%s", "%d")
        ),
        "mighty_unit_warning" to FormattedString(
            template = "¡Unidad poderosa! Inflige %d PV de daño si alcanza el objetivo (nivel × 1 PV)",
            args = listOf("%d")
        ),
        "available_waypoint_tiles" to FormattedString(
            template = "Casillas de puntos de paso disponibles en el mapa: %d",
            args = listOf("%d")
        ),
        "waypoint_position_format" to FormattedString(
            template = "Posición (%d, %d)",
            args = listOf("%d")
        ),
        "enemies_affected_count" to FormattedString(
            template = "%d enemigos afectados",
            args = listOf("%d")
        ),
        "new_maps_found" to FormattedString(
            template = "%d nuevo(s) mapa(s) encontrado(s):",
            args = listOf("%d")
        ),
        "new_levels_found" to FormattedString(
            template = "%d nuevo(s) nivel(es) encontrado(s):",
            args = listOf("%d")
        ),
        "and_more" to FormattedString(
            template = "y %d más...",
            args = listOf("%d")
        ),
        "barricade_hp" to FormattedString(
            template = "PS de barricada: %d",
            args = listOf("%d")
        ),
        "remove_barricade_with_tower_message" to FormattedString(
            template = "Esta barricada es una base de torre. Quitarla también destruirá la torre y recibirás el valor de venta de la torre (%d monedas). ¿Estás seguro?",
            args = listOf("%d")
        ),
        "magical_trap_cooldown" to FormattedString(
            template = "Enfriamiento: %d turnos",
            args = listOf("%d")
        ),
        "levels_at_location" to FormattedString(
            template = "%s nivel(es) en esta ubicación",
            args = listOf("%s")
        ),
        "requires_any_of" to FormattedString(
            template = "Requiere completar %s de:",
            args = listOf("%s")
        ),
        "segment_types" to FormattedString(
            template = "Tipos de segmentos (%d segmentos):",
            args = listOf("%d")
        ),
        "player_last_played" to FormattedString(
            template = "Última partida: %s",
            args = listOf("%s")
        ),
        "player_delete_confirm_message" to FormattedString(
            template = "¿Estás seguro de que quieres eliminar al jugador \"%s\"? Todo el progreso y los archivos guardados de este jugador se eliminarán permanentemente.",
            args = listOf("%s")
        ),
        "level_handoff_towers" to FormattedString(
            template = "Torres: %1\$s",
            args = listOf("%1\$s")
        ),
        "level_handoff_barricades" to FormattedString(
            template = "Barricadas: %1\$s",
            args = listOf("%1\$s")
        ),
        "level_handoff_traps" to FormattedString(
            template = "Trampas: %1\$s",
            args = listOf("%1\$s")
        ),
        "time_for_break_message" to FormattedString(
            template = "Has estado jugando durante %s.",
            args = listOf("%s")
        ),
        "hours" to FormattedString(
            template = "%d horas",
            args = listOf("%d")
        ),
        "hour" to FormattedString(
            template = "%d hora",
            args = listOf("%d")
        ),
        "minutes" to FormattedString(
            template = "%d minutos",
            args = listOf("%d")
        ),
        "minute" to FormattedString(
            template = "%d minuto",
            args = listOf("%d")
        ),
        "earned_on" to FormattedString(
            template = "Obtenido el %1\$s",
            args = listOf("%1\$s")
        ),
        "official_data_modified_maps" to FormattedString(
            template = "Mapas modificados: %1\$s",
            args = listOf("%1\$s")
        ),
        "official_data_modified_levels" to FormattedString(
            template = "Niveles modificados: %1\$s",
            args = listOf("%1\$s")
        ),
        "audio_file_label" to FormattedString(
            template = "Archivo: %s",
            args = listOf("%s")
        ),
        "audio_source_label" to FormattedString(
            template = "Fuente: %s",
            args = listOf("%s")
        ),
        "audio_license_label" to FormattedString(
            template = "Licencia: %s",
            args = listOf("%s")
        ),
        "tower_base_hp_label" to FormattedString(
            template = "Base: %d PV",
            args = listOf("%d")
        ),
        "debug_map_size_overlay" to FormattedString(
            template = "Mapa hex: %1\$ddp × %2\$ddp / %3\$dpx × %4\$dpx\nContenido: %5\$ddp × %6\$ddp / %7\$dpx × %8\$dpx\nVista: %9\$ddp × %10\$ddp / %11\$dpx × %12\$dpx\nDesplazamiento: %13\$d, %14\$d",
            args = listOf("%1\$d", "%2\$d", "%3\$d", "%4\$d", "%5\$d", "%6\$d", "%7\$d", "%8\$d", "%9\$d", "%10\$d", "%11\$d", "%12\$d", "%13\$d", "%14\$d")
        ),
        "xp_earned" to FormattedString(
            template = "XP Ganada: %d",
            args = listOf("%d")
        ),
        "level_up_reached" to FormattedString(
            template = "¡Subiste de nivel! Alcanzaste el nivel %d",
            args = listOf("%d")
        ),
        "ability_points_gained" to FormattedString(
            template = "Puntos de habilidad ganados: +%d",
            args = listOf("%d")
        ),
        "available_stat_points" to FormattedString(
            template = "Puntos de Habilidad Disponibles: %d",
            args = listOf("%d")
        ),
        "stat_health_effect" to FormattedString(
            template = "+%d PV",
            args = listOf("%d")
        ),
        "stat_treasury_effect" to FormattedString(
            template = "+%d monedas",
            args = listOf("%d")
        ),
        "stat_income_effect" to FormattedString(
            template = "+%d%%",
            args = listOf("%d")
        ),
        "stat_mana_effect" to FormattedString(
            template = "%d de maná máximo",
            args = listOf("%d")
        ),
        "spell_mana_cost" to FormattedString(
            template = "%d Maná",
            args = listOf("%d")
        ),
        "player_level" to FormattedString(
            template = "Nivel %d",
            args = listOf("%d")
        ),
        "xp_progress" to FormattedString(
            template = "%d / %d XP",
            args = listOf("%d")
        ),
        "stat_level_effect" to FormattedString(
            template = "Nivel %d: %s",
            args = listOf("%d", "%s")
        ),
        "cast_spell_confirmation" to FormattedString(
            template = "¿Lanzar %s?",
            args = listOf("%s")
        ),
        "frozen_turns_remaining" to FormattedString(
            template = "Congelado: %d turnos restantes",
            args = listOf("%d")
        ),
        "cooled_turns_remaining" to FormattedString(
            template = "Enfriado: %d turnos restantes",
            args = listOf("%d")
        ),
        "feared_turns_remaining" to FormattedString(
            template = "Miedo: %d turnos restantes",
            args = listOf("%d")
        ),
        "cast_spell_on_target" to FormattedString(
            template = "Lanzar %1\$s",
            args = listOf("%1\$s")
        ),
        "enemy_type_level_hp" to FormattedString(
            template = "%1\$s (Nivel %2\$s, PV: %3\$s)",
            args = listOf("%1\$s", "%2\$s", "%3\$s")
        ),
        "tower_type_level" to FormattedString(
            template = "%1\$s (Nivel %2\$s)",
            args = listOf("%1\$s", "%2\$s")
        ),
        "freeze_immune_warning_message" to FormattedString(
            template = "¡%1\$s es inmune al hechizo de congelación!",
            args = listOf("%1\$s")
        ),
        "target_taken_message_named" to FormattedString(
            template = "¡%1\$s ha sido capturado por el enemigo!",
            args = listOf("%1\$s")
        ),
        "gate_destroyed_message_named" to FormattedString(
            template = "¡%1\$s ha sido destruida!",
            args = listOf("%1\$s")
        ),
        "map_tooling_info_label" to FormattedString(
            template = "Creación del mapa: %1\$s",
            args = listOf("%1\$s")
        ),
        "upload_community_level_confirm_message" to FormattedString(
            template = "Este nivel será visible públicamente para todos los jugadores. Tu nombre de usuario de Keycloak (%s) será visible para otros usuarios. ¿Estás seguro de que quieres subirlo?",
            args = listOf("%s")
        ),
        "upload_community_map_confirm_message" to FormattedString(
            template = "Este mapa será visible públicamente para todos los jugadores. Tu nombre de usuario de Keycloak (%s) será visible para otros usuarios. ¿Estás seguro de que quieres subirlo?",
            args = listOf("%s")
        ),
        "community_author" to FormattedString(
            template = "por %1\$s",
            args = listOf("%1\$s")
        ),
        "map_file_id" to FormattedString(
            template = "Archivo: %1\$s",
            args = listOf("%1\$s")
        ),
        "download_info_latest_version" to FormattedString(
            template = "Última versión: %1\$s",
            args = listOf("%1\$s")
        ),
        "new_version_available_message" to FormattedString(
            template = "La versión %1\$s está disponible para descargar.",
            args = listOf("%1\$s")
        ),
        "feedback_form_submit_success" to FormattedString(
            template = "Comentario enviado correctamente (ID: %1\$s)",
            args = listOf("%1\$s")
        ),
        "barricade_construction_hint_message" to FormattedString(
            template = "Esta torre ha alcanzado el nivel para construir barricadas, pero tu habilidad de Construcción necesita ser mejorada primero.\nMejora Construcción al nivel %1\$d en la página de Habilidades para desbloquear barricadas para esta torre.",
            args = listOf("%1\$d")
        )
    )

    /**
     * Count-dependent texts, keyed by the plural category names "one" and "other". Only these two
     * forms are given for each key. Each form contains %d, which receives the count itself. With
     * the count filled in, the "one" form of "enemy_count" reads "1 enemigo", and its "other" form
     * with 5 reads "5 enemigos". A form that drops the %d would show no number at all.
     */
    val plurals: Map<String, Map<String, String>> = mapOf(
        "enemy_count" to mapOf(
            "one" to "%d enemigo",
            "other" to "%d enemigos"
        ),
        "turn_count" to mapOf(
            "one" to "%d turno",
            "other" to "%d turnos"
        ),
        "coin_count" to mapOf(
            "one" to "%d moneda",
            "other" to "%d monedas"
        ),
        "health_point_count" to mapOf(
            "one" to "%d punto de salud",
            "other" to "%d puntos de salud"
        )
    )

    /**
     * This table defines no string lists. emptyMap() returns a read-only empty map, so any get on
     * it returns null for every key.
     */
    val stringArrays: Map<String, List<String>> = emptyMap()
}

/*
 * Each call returns a new DesktopFileExportImport as the FileExportImport.
 */
package de.bravorio.defender.save

fun getFileExportImport(): FileExportImport = DesktopFileExportImport()

package de.bravorio.defender.save

import de.bravorio.defender.utils.appDataDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.GraphicsEnvironment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.swing.JFileChooser
import javax.swing.filechooser.FileNameExtensionFilter

/** The app's file export and import. */
val fileExportImport: FileExportImport = getFileExportImport()

/**
 * Export and import through Swing's file choosers. Where the system property
 * `defender.transferDir` names a folder, or there is no display, files are written to that folder
 * (by default `transfer/` in the data folder) and every JSON and ZIP file in it is read instead.
 * The JSON files inside a ZIP are imported one by one.
 */
class DesktopFileExportImport : FileExportImport {
    private fun transferDir(): File? =
        (System.getProperty("defender.transferDir")?.let(::File)
            ?: File(appDataDir(), "transfer").takeIf { GraphicsEnvironment.isHeadless() })?.apply { mkdirs() }

    /** The file to write [filename] to: in the transfer folder, or where the player chooses (null: cancelled). */
    private fun target(filename: String): File? = transferDir()?.let { File(it, filename) } ?: JFileChooser().run {
        selectedFile = File(filename)
        if (showSaveDialog(null) == JFileChooser.APPROVE_OPTION) selectedFile else null
    }

    override suspend fun exportFile(filename: String, content: String): Boolean = withContext(Dispatchers.IO) {
        runCatching { target(filename)?.writeText(content) != null }.getOrDefault(false)
    }

    override suspend fun exportZip(zipFilename: String, files: Map<String, String>): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val file = target(zipFilename) ?: return@runCatching false
            ZipOutputStream(file.outputStream()).use { zip ->
                files.forEach { (name, content) ->
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(content.toByteArray())
                    zip.closeEntry()
                }
            }
            true
        }.getOrDefault(false)
    }

    override suspend fun importFiles(): List<ImportedFile> = withContext(Dispatchers.IO) {
        val chosen = transferDir()?.listFiles { f -> f.extension == "json" || f.extension == "zip" }?.sortedBy { it.name }
            ?: JFileChooser().run {
                isMultiSelectionEnabled = true
                fileFilter = FileNameExtensionFilter("JSON / ZIP", "json", "zip")
                if (showOpenDialog(null) == JFileChooser.APPROVE_OPTION) selectedFiles.toList() else emptyList()
            }
        chosen.flatMap { file ->
            if (file.extension != "zip") return@flatMap listOf(ImportedFile(file.name, file.readText()))
            // A damaged archive yields nothing rather than failing the whole import.
            runCatching {
                ZipInputStream(file.inputStream()).use { zip ->
                    generateSequence { zip.nextEntry }.filter { !it.isDirectory }
                        .map { ImportedFile(it.name, zip.readBytes().decodeToString()) }.toList()
                }
            }.getOrElse { listOf(ImportedFile(file.name, "")) }
        }
    }
}

/*
 * Places badwords.txt and sentences.txt in the plugin's data folder and, on first run, seeds each
 * missing file with three example lines. It then reads them back as lists of lines on request.
 * AntiSwear calls getWords and getSentences on every reload, so edits to the files take effect
 * without a restart.
 */
package net.brivara.antiswear.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.brivara.antiswear.AntiSwear;

public class FileManager {

    File badWordsFile, sentencesFile;
    private final AntiSwear main;

    public FileManager(AntiSwear main) {
        this.main = main;

        sentencesFile = new File(main.getDataFolder() + "/sentences.txt");
        badWordsFile = new File(main.getDataFolder() + "/badwords.txt");

        try {
            // Called before createNewFile, which throws an IOException if the data folder does not
            // exist yet.
            main.saveDefaultConfig();
            // createNewFile returns true only when it has just created the file, so existing lists
            // are never overwritten.
            if (sentencesFile.createNewFile()) { //not exists
                List<String> sentences = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    sentences.add("this is a sentence example" + i);
                }
                writeFile(sentencesFile, sentences);
            }
            if (badWordsFile.createNewFile()) {
                List<String> badWords = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    badWords.add("badwordexample" + i);
                }
                writeFile(badWordsFile, badWords);
            }
        } catch (IOException e) {
            main.getLogger().info("Could not read to file.");
        }
    }

    private List<String> readFile(File file, boolean allowSpace) {
        List<String> result = new ArrayList<>();
        String line;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            while ((line = reader.readLine()) != null) {
                // Bad words are compared with single space-separated tokens, so a word line that
                // contains a space could never match and is dropped; sentences keep their spaces.
                if (!allowSpace && line.contains(" "))
                    continue;
                result.add(line);
            }
        } catch (IOException e) {
            System.out.println("[Antiswear] Error when reading file: " + file.getName());
        }
        return result;
    }

    private void writeFile(File file, List<String> lines) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
        } catch (IOException e) {
            System.out.println("[Antiswear] Error when writing to file: " + file.getName());
        }
    }

    public List<String> getWords() {
        return readFile(badWordsFile, false);
    }

    public List<String> getSentences() {
        return readFile(sentencesFile, true);
    }
}

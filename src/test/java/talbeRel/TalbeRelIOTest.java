package talbeRel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import org.dalredor.ApoImage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TalbeRelIOTest {

    @TempDir
    Path dir;

    private String write(String name, int... ints) throws IOException {
        String file = this.dir.resolve(name).toString();
        try (DataOutputStream data = new DataOutputStream(new FileOutputStream(file))) {
            for (int i : ints) {
                data.writeInt(i);
            }
        }
        return file;
    }

    @Test
    void readLevelRejectsImpossibleSizesAndAShortFile() throws IOException {
        TalbeRelIO io = new TalbeRelIO(new ApoImage().getPic("/images/tiles.png", false));
        io.setLevelName("levels/Original_1.mush");
        io.readLevel();
        int[][] level = io.getAPlayground();
        int[] tools = io.getATools();
        for (String file : new String[] {write("bad1.mush", -1, 30), write("bad2.mush", 30, 0), write("short3.mush", 30, 30, 1, 2, 3)}) {
            io.setLevelName(file);
            io.readLevel();
            assertArrayEquals(level, io.getAPlayground());
            assertArrayEquals(tools, io.getATools());
        }
    }

}

/*
 * Tests the first start of the client on a fresh user home and its error reports, driving the
 * running Swing frame. The first test checks that the home folder and the embedded server's H2
 * database exist and that registration comes before sign-in. It then checks that the follow lists
 * show seeded elements once the base access mode is chosen. The second test posts one report from
 * the client and triggers one from a server service, then reads each back as a numbered issue
 * folder under the server home. Both tests share the home folder, the sign-in and the login of
 * HomeClientBase.
 */
package com.galmelia.home.client;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.authentificator.PanelCoreRegistration;
import com.galmelia.core.client.service.redmine.RedmineFactory;
import com.galmelia.core.client.service.redmine.RedmineHandler;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.model.ModelAccessModeType;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.service.category.FollowCategoryService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The first start of the desktop program on a fresh user home, and its error reports.
 */
public class ProgramTest extends HomeClientBase {

    @Test
    public void firstStartMakesTheFoldersSeedsTheDatabasesAndAsksForARegistration() throws Throwable {
        assertTrue(new File(home, ".galmelia-home").isDirectory());
        assertTrue(new File(home, ".galmelia-server/galmelia.h2.db").isFile());
        // The frame's showing state is read on the event dispatch thread, where Swing state
        // belongs.
        assertTrue(onEdt(() -> PanelCoreFactory.getInstance().getFrameCoreSwing().isShowing()));
        // not activated yet: the registration, its captcha shown, in front of the sign-in
        assertTrue(current() instanceof PanelCoreRegistration);
        // The captcha is recognised only as a label that carries an icon; any such label in the
        // registration panel passes.
        assertNotNull(find(current(), JLabel.class, label -> label.getIcon() != null));

        // The result of signing in must not already be expired, or the follow lists below could
        // not be opened.
        assertFalse(signIn().isExpired());
        String base = ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_BASE);
        open(PanelHomeEnum.PanelHomeFollowNature);
        // Before the base access mode is chosen the nature list is empty, so rows appearing after
        // the choice show that the database was seeded.
        assertTrue(rows().isEmpty());
        choose("see.elements", base);
        assertFalse(rows().isEmpty());
        open(PanelHomeEnum.PanelHomeFollowCategory);
        // The category list has its own see.elements choice, so the base mode is chosen again
        // here.
        choose("see.elements", base);
        assertFalse(rows().isEmpty());
    }

    @Test
    public void errorsOfTheProgramAndOfItsServerReachTheRedmineStandIn() throws Throwable {
        signIn();
        File issues = new File(home, ".galmelia-server/redmine");
        // Counting the folders already present makes the numbering hold after other tests have
        // posted issues; for example, with three folders the next report is issue-4. A missing
        // folder counts as zero.
        int before = issues.isDirectory() ? issues.list().length : 0;

        // the report LaunchSwing posts on an error at its start, with the last records of the log
        Logger.getLogger(ProgramTest.class.getName()).severe("program record");
        RedmineFactory.getRedmineService().postAutoIssue("program report", new IllegalStateException("program error"),
                RedmineHandler.getLastRecords(), System.getProperties());
        String issue = read(new File(issues, "issue-" + (before + 1) + "/issue.txt"));
        assertTrue(issue, issue.startsWith("subject: program report"));
        assertTrue(issue, issue.contains("program error") && issue.contains("program record"));

        // an error of a service of the embedded server is reported by its SrmiListener
        assertThrows(ErrorException.class, () -> SrmiFactory.getSrmiServiceFactory().createService(FollowCategoryService.class)
                .search(new Paginator(0, 20), "only a pattern"));
        issue = read(new File(issues, "issue-" + (before + 2) + "/issue.txt"));
        assertTrue(issue, issue.startsWith("subject: Server auto issue on embedded by " + LOGIN));
    }

    private static String read(File file) throws Exception {
        // The report may be written after the posting call returns, so the file is awaited before
        // it is read.
        waitFor(() -> file.isFile() ? file : null);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

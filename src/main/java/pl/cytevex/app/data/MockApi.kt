/*
 * Supplies fixed sample data in place of a network source: load builds one AppData from hard-coded
 * projects, tasks, reports, chat threads, messages and notifications. The records are linked only
 * through matching id strings. Changing an id in one list therefore needs the same change in every
 * list that refers to it.
 */
package pl.cytevex.app.data

object MockApi {
    /**
     * Each call builds fresh lists. Keep these cross-references consistent. Tasks point to
     * projects "school" and "olivia", and "radio" has no tasks. Reports point to tasks t2 and t5,
     * and messages point to thread ids. Each thread's lastMessage repeats the text of its latest
     * message; for example, school's matches m3 at 09:26. Tasks t3 and t4 pass no status, so they
     * take WorkTask's default. Notification n1 embeds task id t1 in its target string, and n3
     * embeds thread id school.
     */
    fun load(): AppData = AppData(
        projects = listOf(
            Project("school", "2. Szkoła Niedźwiednik", "Montaż instalacji elektrycznej", "Niedźwiednik, ul. Przykładowa 1", 62, "Etap 2/5", "Adam Testowy"),
            Project("olivia", "8. Galeria Olivia Pulse", "Instalacje teletechniczne", "Gdańsk, ul. Testowa 2", 48, "Etap 2/4", "Piotr Przykładowy"),
            Project("radio", "7. FTTH Radiowo T1a", "Zasięg osiedlowy", "Gdańsk i okolice", 71, "Etap 4/6", "Robert Wzorcowy"),
        ),
        tasks = listOf(
            WorkTask("t1", "school", "Montaż rozdzielnicy piętrowej RP-2", "Piętro 2 • pomieszczenie 2.03", 86.4, "2 h 10 min", "Pilne", "Czytelne opisy obwodów, uporządkowane przewody i aktualny schemat.", TaskStatus.IN_PROGRESS),
            WorkTask("t2", "school", "Ułożenie tras kablowych", "Piętro 2 • strefa B", 42.5, "1 h 20 min", "Wysoki", "Trasy prowadź równolegle, zachowaj odstępy i stabilne mocowanie.", TaskStatus.IN_PROGRESS),
            WorkTask("t3", "school", "Oznaczenie przewodów", "Piętro 2 • strefa A", 18.4, "35 min", "Normalny", "Oznaczenia mają być trwałe, czytelne i zgodne z dokumentacją."),
            WorkTask("t4", "school", "Pomiar ciągłości PE", "Piętro 2 • strefa B", 36.0, "45 min", "Normalny", "Wynik pomiaru oraz zdjęcie przyrządu dołącz do raportu."),
            WorkTask("t5", "olivia", "Prowadzenie okablowania teletechnicznego", "Poziom +1 • sektor C", 63.0, "1 h 45 min", "Normalny", "Zabezpiecz przewody i pozostaw właściwy zapas technologiczny.", TaskStatus.WAITING_APPROVAL),
        ),
        reports = listOf(
            WorkReport("r1", "t2", "Piotr Przykładowy", "częściowy", "Wykonano 34 m tras kablowych w strefie B. Stanowisko uporządkowane.", 4, "Dzisiaj, 12:30", ReportStatus.PENDING),
            WorkReport("r2", "t5", "Karol Demowy", "końcowy", "Zakończono prowadzenie okablowania. Oznaczenia i zapasy sprawdzone.", 6, "Dzisiaj, 11:45", ReportStatus.PENDING),
        ),
        threads = listOf(
            ChatThread("crew", "Brygada A – Montaż", "Brygada", "Jutro zaczynamy wcześniej o 6:45.", 2),
            ChatThread("school", "2. Szkoła Niedźwiednik", "Projekt", "Odbiór strefy B dzisiaj o 14:00.", 1),
            ChatThread("warehouse", "Magazyn", "Materiały", "Dostawa przewodu YDYp dotrze o 10:30.", 0),
        ),
        messages = listOf(
            ChatMessage("m1", "school", "Adam • Brygadzista", "Kuba, pamiętaj o zdjęciach rozdzielnicy przed zamknięciem.", "09:12"),
            ChatMessage("m2", "school", "Ty", "Jasne, wykonam dokumentację po pomiarach.", "09:15", own = true),
            ChatMessage("m3", "school", "Adam • Brygadzista", "Odbiór strefy B dzisiaj o 14:00.", "09:26"),
            ChatMessage("m4", "crew", "Adam • Brygadzista", "Jutro zaczynamy wcześniej o 6:45.", "08:40"),
            ChatMessage("m5", "warehouse", "Magazyn", "Dostawa przewodu YDYp dotrze o 10:30.", "08:05"),
        ),
        notifications = listOf(
            NotificationItem("n1", "Raport wymaga uzupełnienia", "Dodaj zdjęcie tabliczki znamionowej rozdzielnicy RP-2.", "report/t1/częściowy"),
            NotificationItem("n2", "Odbiór o 14:00", "Brygadzista zaplanował dzienny odbiór strefy B.", "quality"),
            NotificationItem("n3", "Nowa wiadomość", "Adam dodał komentarz w projekcie Szkoła Niedźwiednik.", "conversation/school"),
        )
    )
}

/*
 * Shows the state of one submitted report after it has been sent: a hero card with the amount and
 * a three-stage progress row, several info cards, a history sheet, a preview dialog and export of
 * the report text to a PDF file the user saves. The route reads the report from the shared
 * UiState, keeps it fresh through the view model and builds a ReportSubmissionSummaryModel that
 * SummaryScreen renders. SummaryScreen holds the overlay and PDF flags, and the small private
 * composables below it draw the cards, rows and stages. All screens share the colour constants
 * declared here together with Ink, Green, Line, Muted, Purple and Shape.
 */
package pl.cytevex.app.report

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.OpenInNew
import androidx.compose.material.icons.outlined.PictureAsPdf
import androidx.compose.material.icons.outlined.PlayCircleOutline
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.canEditOwnReport
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.Role
import pl.cytevex.app.viewmodels.UiState

/**
 * Entry point for one report id: it picks the report out of state, falls back to a waiting screen
 * when that report cannot be summarised yet, and otherwise maps the route callbacks onto
 * SummaryScreen's parameters.
 */
@Composable
fun ReportSubmissionSummaryRoute(state: UiState, reportId: String, vm: AppViewModel, onBack: () -> Unit, onReturnToStart: () -> Unit, onOpenReportPreview: () -> Unit, onOpenCorrection: () -> Unit, returnToStartLabel: String = "Wróć do moich raportów", onOpenApprovals: () -> Unit = onReturnToStart) {
  // Each ON_RESUME triggers vm.refresh() unless a load is already running. It reads vm.state.value
  // at event time rather than the captured state, so the check sees the current flag. The observer
  // is removed on dispose and registered again when the owner, report id or view model changes.
  val owner = LocalLifecycleOwner.current;DisposableEffect(owner,reportId,vm){val o=androidx.lifecycle.LifecycleEventObserver{_,e->if(e==androidx.lifecycle.Lifecycle.Event.ON_RESUME&&!vm.state.value.reportsLoading)vm.refresh()};owner.lifecycle.addObserver(o);onDispose{owner.lifecycle.removeObserver(o)}}
  // Null until the reports list holds this id, for example while the first load is still running.
  val report=state.reports.firstOrNull{it.id==reportId}
  // A missing report and a DRAFT report both get this fallback and an early return, so the summary
  // is never drawn for a draft. A reportsError replaces the waiting text, and Refresh is disabled
  // while loading.
  if(report==null||report.status==ReportStatus.DRAFT){BackHandler(onBack=onBack);Column(Modifier.fillMaxSize().background(Ink).systemBarsPadding().padding(20.dp),verticalArrangement=Arrangement.spacedBy(16.dp)){Text("Podsumowanie raportu",color=Color.White,fontSize=24.sp);if(state.reportsLoading)CircularProgressIndicator(color=Amber);Text(state.reportsError?:"Oczekiwanie na aktualną, wysłaną wersję raportu.",color=Muted);TextButton(onClick=vm::refresh,enabled=!state.reportsLoading){Text("Odśwież")};TextButton(onReturnToStart){Text(returnToStartLabel)}};return}
  // The project name falls back in order: the report's own non-blank projectName, then the name of
  // the project whose id matches projectId, then a fixed label. For example, projectName "" plus a
  // matching project named "Hala B" gives "Hala B". Further down, the amount card is hidden only
  // for a foreman viewing a report the current user did not write.
  val project=report.projectName.takeUnless{it.isNullOrBlank()} ?: state.projects.firstOrNull{it.id==report.projectId}?.name ?: "Projekt niedostępny";val model=ReportSubmissionSummaryModel(report,project)
  // Correction is offered only for returned reports the current user may still edit.
  SummaryScreen(model,state.reportsLoading,state.reportsError,onBack,onReturnToStart,onOpenReportPreview,returnToStartLabel,onOpenApprovals,if(model.returned&&report.canEditOwnReport())onOpenCorrection else null,state.role!=Role.FOREMAN||report.authoredByCurrentUser,vm::refresh)
}

/**
 * Panel fills cards and inactive stage circles, Blue marks neutral headings and icons, and Amber
 * marks pending progress and the medallion.
 */
internal val Panel=Color(0xFF08182D)
internal val Blue=Color(0xFF409FFF)
internal val Amber=Color(0xFFFFB927)

/**
 * All flags are keyed by the report id, so they start fresh when a different report is shown. The
 * rememberSaveable ones survive recreation, while writing and feedback use plain remember and are
 * lost with it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable private fun SummaryScreen(model:ReportSubmissionSummaryModel,refreshing:Boolean,error:String?,onBack:()->Unit,onReports:()->Unit,onDetails:()->Unit,returnLabel:String,onReportList:()->Unit,onCorrect:(()->Unit)?,showAmountCard:Boolean,onRefresh:()->Unit){
  // True while the history bottom sheet is open.
  var history by rememberSaveable(model.report.id){mutableStateOf(false)}
  // True while the preview dialog is open.
  var preview by rememberSaveable(model.report.id){mutableStateOf(false)}
  // Text captured when the save location is requested; written once the picker returns.
  var pdfText by rememberSaveable(model.report.id){mutableStateOf("")}
  // True from the moment the save picker is launched until its result arrives. It is saveable
  // because the activity may be recreated while the picker is on top.
  var creating by rememberSaveable(model.report.id){mutableStateOf(false)}
  var writing by remember{mutableStateOf(false)}
  var feedback by remember{mutableStateOf<String?>(null)}
  val ctx=LocalContext.current
  val scope=rememberCoroutineScope()
  // Every picker result clears creating. A null Uri means the user cancelled, so nothing is
  // written and no message appears.
  val launcher=rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")){u->
    creating=false
    if(u!=null){
      writing=true
      // CancellationException is rethrown so that leaving the composition cancels the job
      // normally. Any other failure becomes a user message, and finally always clears writing.
      scope.launch{feedback=try{
        // The captured text is laid out on A4 pages of a PDF document, written off the main thread.
        withContext(Dispatchers.IO){writeReportPdf(ctx,u,pdfText)}
        "PDF wygenerowany"
      }catch(e:CancellationException){throw e}catch(_:Exception){"Nie udało się zapisać dokumentu PDF."}finally{writing=false}}
    }
  }
  // Disables the export button across both phases, the picker and the write.
  val pdfBusy=creating||writing
  val export={
    if(!creating&&!writing){
      // The text is captured before the picker opens, so the file holds the text shown at tap time
      // even if a refresh changes the model meanwhile.
      pdfText=model.text()
      creating=true
      // The suggested file name embeds the id and version. For example, id "r7" with
      // documentVersion 3 gives "Pidgey_raport_r7_v3.pdf", and a null version puts "brak" in its
      // place. If launch throws, creating is reset so the button works again.
      try{launcher.launch("Pidgey_raport_${model.report.id}_v${model.report.documentVersion?:"brak"}.pdf")}
      catch(_:Exception){creating=false;feedback="Nie można otworzyć miejsca zapisu PDF."}
    }
  }
  // Back closes open overlays first and is ignored while the PDF is being written.
  BackHandler{if(history)history=false else if(preview)preview=false else if(!writing)onBack()}
  // Accepted takes priority over returned, and anything else counts as pending and uses Amber.
  val accent=if(model.accepted)Green else if(model.returned)Color(0xFFFF748B) else Amber
  // Used to enlarge the back button's touch target and to decide whether the hero medallion fits.
  val fontScale=LocalDensity.current.fontScale
  // A dark colour scheme local to this screen, so Material components inside pick up these colours
  // whatever the app theme is.
  val summaryColors=darkColorScheme(
    primary=Purple,
    background=Ink,
    onBackground=Color(0xFFF4F7FC),
    surface=Panel,
    onSurface=Color(0xFFF4F7FC),
    outline=Line,
  )
  // The provider makes the light tone the default colour for Text and Icon that set no colour
  // themselves.
  MaterialTheme(colorScheme=summaryColors){
    CompositionLocalProvider(LocalContentColor provides Color(0xFFF4F7FC)){
      Column(
Modifier.fillMaxSize().background(Ink).systemBarsPadding().verticalScroll(rememberScrollState()).padding(14.dp),verticalArrangement=Arrangement.spacedBy(14.dp)){
      // The size grows with the font scale but never drops below 48dp. At fontScale 1.5 it is
      // 72dp, and at 0.85 it stays 48dp.
      IconButton(onBack,Modifier.size(max(48.dp,48.dp*fontScale))){Icon(Icons.Outlined.ArrowBack,"Wstecz",Modifier.size(24.dp))}
      Text("Podsumowanie zatwierdzenia",color=Color.White,fontSize=24.sp,fontWeight=FontWeight.Bold)
      if(refreshing)CircularProgressIndicator(color=Amber)
      // A refresh error shows as a banner while the rest of the summary stays visible.
      if(error!=null)Text(error,color=Color(0xFFFF748B),fontWeight=FontWeight.SemiBold,modifier=Modifier.fillMaxWidth().clip(Shape).border(1.dp,Color(0xFFFF748B).copy(alpha=.35f),Shape).background(Color(0xFFFF748B).copy(alpha=.08f),Shape).padding(12.dp))
      if(writing)CircularProgressIndicator(color=Blue)
      // Shows the last PDF outcome, which is replaced only by the next export attempt.
      feedback?.let{Text(it,color=Color(0xFF7DD3FC),fontWeight=FontWeight.SemiBold,modifier=Modifier.fillMaxWidth().clip(Shape).border(1.dp,Color(0xFF7DD3FC).copy(alpha=.42f),Shape).background(Color(0xFF101B22),Shape).padding(12.dp))}
      // showAmountCard comes from the role check in the route.
      if(showAmountCard)Hero(model,accent,fontScale)
      // The full report text returned by model.text() is the same string the export and the
      // preview dialog use.
      SummaryCard(){Heading(Icons.Outlined.BarChart,"Potwierdzenie operacyjne",Blue);Value(Icons.Outlined.Description,"Raport",model.text());Value(Icons.Outlined.Layers,"Projekt i obszar",model.project);Value(Icons.Outlined.CalendarToday,"Zakres raportu",model.date);Value(Icons.Outlined.Lock,"Podgląd zatwierdzonego warunku",model.version)}
      SummaryCard(accent.copy(alpha=.5f)){Heading(if(model.accepted)Icons.Outlined.CheckCircle else Icons.Outlined.TrendingUp,model.state,accent);Value(Icons.Outlined.Schedule,"Czas procesu",model.timeline);Value(Icons.Outlined.Visibility,"Ścieżka weryfikacji",model.path)}
      // Zobacz opens the history sheet drawn at the end of this layout.
      SummaryCard(){Heading(Icons.Outlined.History,"Aktywność raportu",Blue,"Zobacz",{history=true});Value(Icons.Outlined.PlayCircleOutline,"Ostatnia decyzja",model.latest)}
      // This heading's action triggers the same view model refresh as the lifecycle observer.
      SummaryCard(){Heading(Icons.Outlined.Image,"Ostatni autorski wpis",Blue,"Odśwież",onRefresh);Value(Icons.Outlined.Image,"Status podglądu",model.preview)}
      // Zobacz opens the preview dialog, and the download button stays disabled while pdfBusy is
      // set.
      SummaryCard(){Heading(Icons.Outlined.Download,"Nieedytowalny PDF",Blue,"Zobacz",{preview=true});Secondary("Pobierz podgląd archiwalny",Icons.Outlined.PictureAsPdf,export,Modifier.fillMaxWidth(),!pdfBusy)}
      // The route already passes null unless the report is returned and editable, and returned is
      // checked again here.
      if(model.returned&&onCorrect!=null)Button(onCorrect,Modifier.fillMaxWidth().heightIn(min=64.dp),shape=Shape){Text("Popraw raport",fontSize=13.sp,fontWeight=FontWeight.Bold)}
      // onReportList receives the route's onOpenApprovals, which defaults to onReturnToStart.
      Button(onReportList,Modifier.fillMaxWidth().heightIn(min=64.dp),shape=Shape){Text(returnLabel,fontSize=13.sp,fontWeight=FontWeight.Bold)}
      // onDetails is the route's onOpenReportPreview.
      Secondary("Zobacz finansowy stan raportu",Icons.Outlined.OpenInNew,onDetails,Modifier.fillMaxWidth())
    }
    // Each history entry is rendered through its string form, one Text per entry.
    if(history)ModalBottomSheet(onDismissRequest={history=false}){Text("Historia raportu",fontSize=22.sp,fontWeight=FontWeight.Bold,modifier=Modifier.padding(20.dp));Column(Modifier.padding(horizontal=20.dp).padding(bottom=20.dp),verticalArrangement=Arrangement.spacedBy(8.dp)){model.history.forEach{Text("$it",color=Muted)}}}
    // The inspector pairs are listed as "first: second" above the full report text.
    if(preview)AlertDialog(onDismissRequest={preview=false},confirmButton={TextButton({preview=false}){Text("Zamknij")}},title={Text("Autorski wpis Pidgey")},text={Column(verticalArrangement=Arrangement.spacedBy(8.dp)){model.inspector.forEach{Text("${it.first}: ${it.second}",color=Muted,fontSize=12.sp)};Text(model.text(),color=Color.White)}})
  }
  }
}

/**
 * Hero layers a canvas of faint accent lines under a content column. The column holds a status
 * pill, the amount block and a three-stage progress row whose colours follow the accent.
 */
@Composable internal fun Hero(model:ReportSubmissionSummaryModel,accent:Color,fontScale:Float){
  Box(Modifier.fillMaxWidth().clip(Shape).border(1.dp,accent,Shape).background(Brush.linearGradient(listOf(Color(0xFF3A2B10),Color(0xFF10151B),Ink)))){
    val c=accent.copy(alpha=.13f)
    // Decorative lines drawn behind the hero content and scaled to its measured size.
    Canvas(Modifier.matchParentSize()){
      // Positions are fractions of the measured box. For a 300×200 px box, left is 273, bottom is
      // 150 and shift is 198.
      val left=size.width*.91f
      val top=12.dp.toPx()
      val bottom=size.height*.75f
      val shift=size.width*.66f
      drawLine(c,Offset(left,top),Offset(left,bottom),1.dp.toPx())
      drawLine(c,Offset(left-10.dp.toPx(),top),Offset(left-10.dp.toPx(),bottom),1.dp.toPx())
      drawLine(c,Offset(shift,top+35.dp.toPx()),Offset(size.width,top+35.dp.toPx()),1.dp.toPx())
      drawLine(c,Offset(shift,top+35.dp.toPx()),Offset(left,top),1.dp.toPx())
      // Nine diagonal rungs join the two vertical lines, each running from the inner line at one
      // step to the outer line one step lower. The ninth rung (i = 8) ends exactly at bottom.
      repeat(9){i->val y=top+(bottom-top)*i/9f;drawLine(c,Offset(left-10.dp.toPx(),y),Offset(left,y+(bottom-top)/9f),1.dp.toPx())}
      // Four outlined bars, 16dp wide and 19dp apart, stand on bottom. Their heights cycle through
      // i%3, giving 25, 38, 51 and 25 dp.
      repeat(4){i->val h=(25+i%3*13).dp.toPx();val bars=shift+i*19.dp.toPx();drawRect(c,Offset(bars,bottom-h),Size(16.dp.toPx(),h),style=Stroke(1.dp.toPx()))}
    }
    Column(Modifier.padding(14.dp),verticalArrangement=Arrangement.spacedBy(18.dp)){
      BoxWithConstraints{
        // The medallion is shown only when the font-scaled width leaves room for it.
        val showMedallion=maxWidth/fontScale>=310.dp
        Row(horizontalArrangement=Arrangement.spacedBy(14.dp),verticalAlignment=Alignment.CenterVertically){
          if(showMedallion)CoinMedallion(Modifier.size(78.dp))
          // When accruedAmount is null, the amount line drops from 44sp to 26sp with a matching
          // line height.
          Column(Modifier.weight(1f),verticalArrangement=Arrangement.spacedBy(8.dp)){Row(Modifier.border(1.dp,accent.copy(alpha=.6f),CircleShape).background(accent.copy(alpha=.1f),CircleShape).padding(horizontal=9.dp,vertical=6.dp),horizontalArrangement=Arrangement.spacedBy(5.dp),verticalAlignment=Alignment.CenterVertically){Icon(if(model.accepted)Icons.Outlined.CheckCircle else Icons.Outlined.Schedule,null,Modifier.size(15.dp),tint=accent);Text(model.status,color=accent,fontSize=10.sp,fontWeight=FontWeight.Bold,lineHeight=14.sp)};Text(model.amountTitle,fontSize=18.sp,fontWeight=FontWeight.SemiBold,lineHeight=23.sp);Text(model.amount,color=accent,fontSize=if(model.report.accruedAmount==null)26.sp else 44.sp,fontWeight=FontWeight.ExtraBold,lineHeight=if(model.report.accruedAmount==null)32.sp else 50.sp);Text(model.message,color=Color(0xFFB9D7E3),fontSize=13.sp,lineHeight=18.sp)}
        }
      }
      Box{
        // The 2dp connector sits 17dp from the top, which centres it on the 36dp stage circles,
        // and runs behind them. Its gradient ends in Green only when the report is accepted.
        Box(Modifier.fillMaxWidth().padding(horizontal=35.dp).padding(top=17.dp).height(2.dp).background(Brush.horizontalGradient(listOf(Green,accent,if(model.accepted)Green else Line))))
        Row{
          // Uses sentAt when present, otherwise submittedAt, and a blank value shows no date.
          val sentAt=(model.report.sentAt?:model.report.submittedAt).takeIf{it.isNotBlank()}
          // The label depends only on whether sentAt is null, not on which timestamp gave the
          // date.
          Stage(if(model.report.sentAt==null)"Utworzony" else "Pierwsze\nwysłanie",sentAt?.let{reportReviewTimestamp(it,"dd.MM.yyyy HH:mm")},Icons.Outlined.Check,Green,true,Modifier.weight(1f))
          // Returned is checked before accepted, so a report marked both shows as returned here.
          Stage(if(model.returned)"Do poprawy" else if(model.accepted)"Weryfikacja\nzakończona" else "Oczekuje na\nakceptację",null,if(model.returned)Icons.Outlined.Info else Icons.Outlined.Schedule,accent,true,Modifier.weight(1f))
          // The final stage is filled only once the report is accepted, and otherwise shows a
          // muted lock.
          Stage("Zatwierdzenie",null,if(model.accepted)Icons.Outlined.Check else Icons.Outlined.Lock,if(model.accepted)Green else Muted,model.accepted,Modifier.weight(1f))
        }
      }
    }
  }
}
/**
 * The radii are fractions of half the smaller side. At 78dp that gives rings of about 39, 30.4 and
 * 21.8 dp.
 */
@Composable private fun CoinMedallion(modifier: Modifier){Canvas(modifier){val r=size.minDimension/2;drawCircle(Amber.copy(alpha=.16f),r);drawCircle(Amber,r*.78f,style=Stroke(2.dp.toPx()));drawCircle(Amber.copy(alpha=.55f),r*.56f);drawCircle(Amber,r*.56f,style=Stroke(1.dp.toPx()))}}
/**
 * An active stage fills its circle with the colour and tints the icon Ink, while an inactive stage
 * fills with Panel and tints the icon with the colour. The date line appears only when a date is
 * given.
 */
@Composable private fun Stage(label:String,date:String?,icon:ImageVector,color:Color,active:Boolean,modifier: Modifier){Column(modifier,horizontalAlignment=Alignment.CenterHorizontally,verticalArrangement=Arrangement.spacedBy(5.dp)){Box(Modifier.size(36.dp).background(if(active)color else Panel,CircleShape).border(1.dp,color.copy(alpha=.6f),CircleShape),contentAlignment=Alignment.Center){Icon(icon,null,Modifier.size(23.dp),tint=if(active)Ink else color)};Text(label,color=color,fontSize=11.sp,textAlign=TextAlign.Center,lineHeight=15.sp);if(date!=null)Text(date,color=color,fontSize=10.sp,textAlign=TextAlign.Center,lineHeight=14.sp)}}
/**
 * The card border defaults to Line, and the caller can pass an accent colour.
 */
@Composable internal fun SummaryCard(border:Color=Line,content:@Composable ColumnScope.()->Unit)=Column(Modifier.fillMaxWidth().border(1.dp,border,Shape).background(Brush.verticalGradient(listOf(Panel,Color(0xFF051325))),Shape).padding(12.dp),verticalArrangement=Arrangement.spacedBy(14.dp),content=content)
/**
 * The action button appears only when action is non-null. The icon depends on the exact label:
 * "Zobacz" gets the eye icon and any other label gets a chevron.
 */
@Composable private fun Heading(icon:ImageVector,title:String,accent:Color,action:String?=null,onAction:()->Unit={})=Row(horizontalArrangement=Arrangement.spacedBy(10.dp),verticalAlignment=Alignment.CenterVertically){Box(Modifier.size(30.dp).background(accent.copy(alpha=.12f),RoundedCornerShape(8.dp)),contentAlignment=Alignment.Center){Icon(icon,null,Modifier.size(23.dp),tint=accent)};Text(title,modifier=Modifier.weight(1f),fontWeight=FontWeight.SemiBold,fontSize=16.sp,lineHeight=21.sp);if(action!=null)OutlinedButton(onAction,Modifier.heightIn(min=48.dp),shape=RoundedCornerShape(10.dp),contentPadding=PaddingValues(horizontal=9.dp,vertical=0.dp)){Text(action,fontSize=12.sp);Icon(if(action=="Zobacz")Icons.Outlined.Visibility else Icons.Outlined.ChevronRight,null,Modifier.size(16.dp))}}
/**
 * A muted label sits above a bold value, with a Blue icon on the left.
 */
@Composable private fun Value(icon:ImageVector,label:String,value:String)=Row(horizontalArrangement=Arrangement.spacedBy(9.dp),verticalAlignment=Alignment.CenterVertically){Icon(icon,null,Modifier.size(22.dp),tint=Blue);Column(Modifier.weight(1f)){Text(label,color=Muted,fontSize=12.sp,lineHeight=16.sp);Text(value,fontSize=15.sp,fontWeight=FontWeight.SemiBold,lineHeight=20.sp)}}
/**
 * An outlined button at least 56dp tall with a Blue border. The enabled flag lets callers lock it,
 * as the PDF export does.
 */
@Composable internal fun Secondary(label:String,icon:ImageVector,onClick:()->Unit,modifier: Modifier,enabled:Boolean=true)=OutlinedButton(onClick,modifier.heightIn(min=56.dp),enabled,shape=Shape,border=BorderStroke(1.dp,Blue.copy(alpha=.6f)),contentPadding=PaddingValues(10.dp)){Icon(icon,null,Modifier.size(22.dp));Spacer(Modifier.width(8.dp));Text(label,color=Color.White,fontSize=13.sp,lineHeight=17.sp)}
